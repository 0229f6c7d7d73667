/*
 * Handles one back press by undoing the most recent layer of home-screen state, and does nothing
 * unless the scaffold is visible. Checks run in a fixed order and only the first that holds acts:
 * hide a shown zone event, clear a selected resource, load for a chosen place without a filter,
 * set loading while a filter is set, reset a place selection, and otherwise finish the current
 * activity.
 */
package app.home

import android.app.Activity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.meep.domain.models.MeepResource
import app.ui.bottomsheet.ScaffoldState
import flags.FeatureFlags
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.booking.flow.BrileNorState
import app.map.PlacesUiState

/**
 * Back press handling for the home screen.
 */
class HomeStartupAction(
    private val appState: ScaffoldState,
    private val viewModel: MarkersViewModel,
    private val coroutineScope: CoroutineScope,
    private val homeState: MutableState<ZoneUiEvent>,
    private val resourceState: MutableState<MeepResource.Item?>,
    private val userState: State<PlacesUiState>,
    private val mainState: State<HomeMainState>,
    private val requestState: MutableState<BrileNorState>,
    private val authState: MutableState<SheetSelection>,
) : () -> Unit {
    override fun invoke() {
        if (appState.isVisible) {
            if (homeState.value !is ZoneUiEvent.Hidden) {
                homeState.value = ZoneUiEvent.Hidden
            } else if (resourceState.value != null) {
                viewModel.clearSelection()
            } else if (userState.value.place != null && mainState.value.selectedFilter == null) {
                // Launched on the given scope, so invoke returns before the coroutine finishes.
                coroutineScope.launch {
                    HomeLoadCoroutine(
                        appState,
                        viewModel,
                        requestState,
                        authState,
                    )
                }
            } else if (mainState.value.selectedFilter != null) {
                // Loading becomes true only when a place is chosen, and false otherwise.
                viewModel
                    .setLoading(userState.value.place != null)
            } else {
                when (authState.value) {
                    is SheetSelection.PlaceSelection -> coroutineScope
                        .launch {
                            HomeResetCoroutine(
                                appState,
                                viewModel,
                                authState,
                            )
                        }
                    else -> {
                        // Reached only when nothing above applies and the selection is not
                        // PlaceSelection; a null activity means nothing happens.
                        val activity: Activity? = FeatureFlags.currentActivity
                        activity?.finish()
                    }
                }
            }
        }
    }
}
