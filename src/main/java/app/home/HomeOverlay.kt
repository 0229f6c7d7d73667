/*
 * Fills the screen with one chip per transport type from the view model's state. A chip is marked
 * when its type is in the view model's filter set. Tapping a chip runs ItemLabelMapper through
 * updateState, which sets selectedFilter to that type, and then closes the overlay. The close
 * button only closes it.
 */
package app.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.common.R
import app.common.map.view.label
import app.theme.LocalAppSpacing

/**
 * Every transport type of the map over it, the chosen ones marked; choosing one makes it the map's
 * filter ([ItemLabelMapper]) and closes the overlay.
 */
@Composable
fun HomeOverlay(viewModel: MarkersViewModel, onClose: () -> Unit) {
    // Both flows are collected with lifecycle awareness, so collection pauses while the lifecycle
    // is below STARTED.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val filters by viewModel.filters.collectAsStateWithLifecycle()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface)
            .padding(LocalAppSpacing.current.large),
        verticalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.small),
    ) {
        Text(stringResource(R.string.home_all_filters), style = MaterialTheme.typography.titleLarge)
        // Chips follow the iteration order of transportFilters.
        state.transportFilters.forEach { type ->
            FilterChip(
                selected = type in filters,
                onClick = {
                    viewModel.updateState(ItemLabelMapper(type))
                    onClose()
                },
                label = { Text(stringResource(type.label())) },
            )
        }
        // Closes the overlay and leaves the filter as it was.
        TextButton(onClick = onClose) { Text(stringResource(R.string.home_close)) }
    }
}
