package app.home

import android.content.Context
import androidx.compose.runtime.MutableState
import app.map.controller.MapController
import app.navigation.screens.NavigateToFeedbackScreen
import app.navigation.screens.NavigateToGroupScreen
import app.navigation.screens.NavigateToLoginScreen
import app.navigation.screens.NavigateToRewardsScreen
import app.navigation.screens.NavigateToTransitScreen
import app.snackbars.SnackbarsController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Carries out one [MarkersEvent] of the home map. The camera moves on [appScope], so a move that
 * has begun ends even if the screen leaves; a move or a location dialog ends the locating.
 */
internal fun onHomeEvent(
    event: MarkersEvent,
    navigateToLogin: NavigateToLoginScreen,
    navigateToGroup: NavigateToGroupScreen,
    navigateToTransit: NavigateToTransitScreen,
    navigateToRewards: NavigateToRewardsScreen,
    navigateToFeedback: NavigateToFeedbackScreen,
    appScope: CoroutineScope,
    snackbars: SnackbarsController,
    mapController: MapController,
    isLocating: MutableState<Boolean>,
    setPermissionDialog: (PermissionDialogState) -> Unit,
    setDialog: (HomeDialog) -> Unit,
    context: Context,
) {
    when (event) {
        is MarkersEvent.MoveCamera -> {
            isLocating.value = false
            appScope.launch { mapController.animateTo(event.coordinate, event.zoom) }
        }

        is MarkersEvent.ShowDialog -> setDialog(event.dialog)

        is MarkersEvent.ShowPermissionDialog -> {
            isLocating.value = false
            setPermissionDialog(event.state)
        }

        MarkersEvent.ShowError -> snackbars.showError(context)
        MarkersEvent.OpenTransit -> navigateToTransit()
        MarkersEvent.OpenGroup -> navigateToGroup()
    }
}
