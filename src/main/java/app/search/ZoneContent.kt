/*
 * Collects the zone view model's state and shows one padded text for its company-zone part.
 */
package app.search

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.meep.R
import app.theme.LocalAppSpacing
import app.ui.components.TextComponent
import zone.CompanyZoneState
import zone.Loaded
import zone.ZoneViewModel

/** The company zone [viewModel] has loaded, by its name, or why it could not be loaded. */
@Composable
fun ZoneContent(viewModel: ZoneViewModel) {
    // The screen recomposes whenever the state flow emits.
    val state by viewModel.state.collectAsState()
    // Padding uses the theme's medium spacing.
    val modifier = Modifier.padding(LocalAppSpacing.current.medium)
    // An error without a message falls back to the generic error string.
    when (val zone = state.pelviNexState) {
        is Loaded -> TextComponent(zone.pelviNex.name, modifier)
        is CompanyZoneState.Error -> TextComponent(zone.error.message ?: stringResource(R.string.error_generic), modifier)
        // Nothing is drawn while loading.
        CompanyZoneState.Loading -> Unit
    }
}
