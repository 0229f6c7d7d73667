/*
 * Composes the results sheet's footer inside a column: a divider, then a full-width primary button
 * that carries the search result's loading flag.
 */
package app.booking.flow

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.LocalAppSpacing
import buttons.PrimaryButton

/** The results sheet's button. */
typealias FooterClickAction = () -> Unit

class ItinerarySheetFooter(private val loadingState: ItinerarySearchState.SearchResult, private val onAction: FooterClickAction) {
    @Composable
    operator fun invoke(dynamicSheetScope: ColumnScope) {
            // Emitted first so the divider sits directly above the button in the column.
            HorizontalDivider()
            val modifier = Modifier.fillMaxWidth().padding(LocalAppSpacing.current.bottom)
            val label = stringResource(2131952746)
            // Taken from the result captured at construction; the button receives it as isLoading,
            // and a click calls onAction.
            val loading = this.loadingState.isLoading()
            PrimaryButton(modifier, label, onAction, isLoading = loading)
    }
}
