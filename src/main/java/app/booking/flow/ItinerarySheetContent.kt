/*
 * Lays out the itinerary map sheet in three layers: a full-size map at the back, overlay controls
 * kept above the sheet's bottom inset, and the form host on top. The overlays shown depend on
 * searchState and on whether search information is present. The search overlay sits at the top
 * left, the filter overlay at the top right, and map controls at the bottom right. expandedState
 * is shared: the map reads it, and the map controls receive a StateUpdater built on it.
 */
package app.booking.flow

import app.ui.bottomsheet.SheetScope as e_2
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.fragment.app.FragmentActivity as J_2
import app.meep.common.models.search.SearchInformation
import controls.MapControls
import app.theme.LocalAnimations
import app.theme.LocalAppSpacing as LocalSpacing
import form.FormState
import form.FormStateHost
import map.ItineraryMap
import mapevents.MapCallbacks
import map.MapUiState
import state.StateUpdater

internal class ItinerarySheetContent(
    val activity: J_2,
    val callbacks: MapCallbacks,
    val state: LoadItineraryRef,
    val uiState: MapUiState,
    val snackbarHostState: FormState,
    val expandedState: MutableState<Boolean>,
    val searchState: ItinerarySearchState,
    val information: SearchInformation?,
    val onSelect: FareSelectedAction,
    val onDismiss: BackAction,
    val onAction: FilterAction,
    val onDone: SearchAction,
) {

    @Composable
    operator fun invoke(scope: e_2, contentPadding: PaddingValues) {
        Box(modifier = Modifier.fillMaxSize()) {
            // Reading value here subscribes this scope, so a change to expandedState recomposes
            // the map with the new flag.
            val isExpanded = expandedState.value
            // Keyed on contentPadding, the provider is rebuilt only when the padding changes.
            val paddingFunction = remember(contentPadding) { ContentPaddingProvider(contentPadding, 0) }
            ItineraryMap(
                modifier = Modifier.fillMaxSize(),
                activity = activity,
                callbacks = callbacks,
                isExpanded = isExpanded,
                state = state,
                paddingFunction = paddingFunction,
                routes = uiState.routes,
                stops = uiState.stops,
            )

            // The bottom padding keeps the overlays clear of the sheet, while the map behind them
            // stays full size.
            Box(modifier = Modifier.fillMaxSize().padding(bottom = contentPadding.calculateBottomPadding())) {
                // For loading/loaded results and search-originated selections the overlay needs search information.
                val showSearchOverlay =
                    if (searchState is ItinerarySearchState.Loading ||
                        searchState is ItinerarySearchState.Loaded ||
                        (searchState as? ItinerarySearchState.ItinerarySelected)?.isFromSearch == true
                    ) {
                        // Example: Loading with null information hides the search overlay, while
                        // Loaded with information present shows it.
                        information != null
                    } else {
                        // Every other state, such as a selection not made from search, shows the
                        // search overlay.
                        true
                    }
                AnimatedVisibility(
                    visible = showSearchOverlay,
                    modifier = Modifier.align(Alignment.TopStart),
                    enter = LocalAnimations.current.enterTransition,
                    exit = LocalAnimations.current.exitTransition,
                ) {
                    // SearchOverlay is built with onDone and then called with the
                    // AnimatedVisibility scope as its receiver.
                    SearchOverlay(onDone)(this)
                }

                // Example: with Loading and null information, the filter overlay shows and the
                // search overlay hides. With Loaded and information present, only search shows.
                // With another state and null information, both show.
                val showFilterOverlay =
                    (searchState as? ItinerarySearchState.ItinerarySelected)?.isFromSearch != true && information == null
                AnimatedVisibility(
                    visible = showFilterOverlay,
                    modifier = Modifier.align(Alignment.TopEnd),
                    enter = LocalAnimations.current.enterTransition,
                    exit = LocalAnimations.current.exitTransition,
                ) {
                    FilterOverlay(onAction)(this)
                }

                // Inspection mode is true in layout previews, so map controls are left out there.
                if (!LocalInspectionMode.current) {
                    MapControls(
                        modifier = Modifier.align(Alignment.BottomEnd).padding(LocalSpacing.current.screenPadding),
                        onSelect = onSelect,
                        onDismiss = onDismiss,
                        onExpandedChange = remember { StateUpdater(expandedState, 1) },
                    )
                }
            }

            // Declared last in the Box, the form host draws above both the map and the overlays.
            FormStateHost(hostState = snackbarHostState)
        }
    }
}
