/*
 * Renders a search result's type labels as one row of texts. A private exhaustive `when` maps each
 * SearchResultType to a string resource, and the composable resolves it through the given Context.
 * Every label in the row takes the same colour and weight from the single emphasized flag.
 */
package app.meep.homesearch

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import app.common.R
import app.meep.domain.models.search.SearchResultType
import app.theme.LocalAppColors
import app.theme.LocalAppSpacing

/** The labels a search result is shown under, in [types]' order; [emphasized] ones in bold, in the positive colour. */
@Composable
internal fun SearchResultTypes(modifier: Modifier?, context: Context, types: Collection<SearchResultType>, emphasized: Boolean) {
    // A null modifier falls back to the bare Modifier, and the gaps between labels come from the
    // theme's small spacing, read from the composition local.
    Row(modifier ?: Modifier, horizontalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.small)) {
        // An empty collection gives an empty Row.
        types.forEach { type ->
            Text(
                context.getString(type.labelRes()),
                color = if (emphasized) LocalAppColors.current.positive else LocalAppColors.current.textSecondary,
                fontWeight = if (emphasized) FontWeight.Bold else null,
            )
        }
    }
}

/**
 * The `when` is an expression over an enum, so it must be exhaustive: a new SearchResultType value
 * stops compilation here until it gets a label.
 */
private fun SearchResultType.labelRes() = when (this) {
    SearchResultType.RECOMMENDED -> R.string.search_result_recommended
    SearchResultType.FASTEST -> R.string.search_result_fastest
    SearchResultType.CHEAPEST -> R.string.search_result_cheapest
    SearchResultType.WALK_LESS -> R.string.search_result_walk_less
    SearchResultType.FEWER_TRANSFERS -> R.string.search_result_fewer_transfers
    // GREENEST takes its text from the home_search strings, while every other type uses a
    // search_result string.
    SearchResultType.GREENEST -> R.string.home_search_greenest
    SearchResultType.SUGGESTED -> R.string.search_result_suggested
}
