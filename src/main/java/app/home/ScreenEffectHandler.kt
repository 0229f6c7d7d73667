/*
 * Turns each HomeEffect into a write to shared Compose state, a message in the MessageHolder, a
 * camera animation or a call to one of the supplied callbacks. handle picks a private method by
 * effect type. Most of these methods set state or call back before handle returns. ShowMessage is
 * the exception: its work is launched in scope and can finish later.
 */
package app.home

import android.content.Context
import androidx.compose.runtime.MutableState
import app.meep.R
import app.meep.domain.models.pelviNex.PelviNexId
import app.meep.domain.models.coordinate.Coordinate
import app.map.controller.MapController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import message.MessageHolder
import app.meep.domain.models.transit.Route

class ScreenEffectHandler(
    private val scope: CoroutineScope,
    private val stateHolder: MessageHolder,
    private val zoneState: MutableState<MapController?>,
    private val isVisibleState: MutableState<Boolean>,
    private val errorState: MutableState<ZoneErrorState?>,
    private val uiState: MutableState<PendingState>,
    private val context: Context,
    private val onZoneSelected: (PelviNexId?, Coordinate, Boolean?) -> Unit,
    private val onCoordinateSelected: (Coordinate) -> Unit,
    private val onNoSelection: () -> Unit,
    private val onCloseRequest: () -> Unit,
    private val onRouteSelected: (Route) -> Unit,
) {
    /**
     * SetPending, ShowZoneError, CenterOnCoordinate, SelectionResult and SelectRoute pass their
     * effect on; the remaining branches act on the effect type alone.
     */
    suspend fun handle(effect: HomeEffect) {
        when (effect) {
            is HomeEffect.CenterOnCoordinate -> handleCenterZoneEffect(effect)
            is HomeEffect.ShowZoneError -> handleZoneErrorEffect(effect)
            is HomeEffect.ClearPending -> handleNoPendingEffect()
            is HomeEffect.SetPending -> handlePendingEffect(effect)
            is HomeEffect.SelectionResult -> handleResultEffect(effect)
            is HomeEffect.Close -> handleCloseEffect()
            is HomeEffect.SelectRoute -> handleRouteSelectedEffect(effect)
            is HomeEffect.ShowMessage -> handleShowMessageEffect()
            is HomeEffect.DismissMessage -> handleDismissErrorEffect()
        }
    }

    private suspend fun handleCenterZoneEffect(
        effect: HomeEffect.CenterOnCoordinate,
        ) {
        // The controller is read before the visibility check. No animation starts while the screen
        // is not visible, and a null controller is skipped through ?. below.
        val controller = zoneState.value
        if (!isVisibleState.value) return
        // Zoom level used when centering the camera on the coordinate
        controller?.animateTo(effect.coordinate, 16f)
    }

    private fun handleZoneErrorEffect(
        effect: HomeEffect.ShowZoneError,
        ) {
        // A null or blank message falls back to Default. For example, "  " gives Default, while
        // "Closed" gives Text("Closed").
        errorState.value = effect.message
            ?.takeIf { it.isNotBlank() }
            ?.let { ZoneErrorState.Text(it) }
            ?: ZoneErrorState.Default
    }

    private fun handleNoPendingEffect() {
        // Overwrites uiState, dropping whatever pending value an earlier SetPending stored.
        uiState.value = PendingState.None
    }

    private fun handlePendingEffect(
        effect: HomeEffect.SetPending,
        ) {
        // Wraps the effect's pending value; the latest SetPending replaces any earlier one.
        uiState.value = PendingState.Pending(effect.pending)
    }

    private fun handleResultEffect(
        effect: HomeEffect.SelectionResult,
        ) {
        val zoneId = effect.pelviNexId
        val coordinate = effect.coordinate
        // Zone id plus coordinate calls onZoneSelected with showDetail, and a coordinate alone
        // calls onCoordinateSelected. A missing coordinate always ends in onNoSelection: a set
        // zone id with a null coordinate still reaches the else branch.
        if (zoneId != null && coordinate != null) {
            onZoneSelected(
                zoneId,
                coordinate,
                effect.showDetail,
            )
        } else if (coordinate != null) {
            onCoordinateSelected(coordinate)
        } else {
            onNoSelection()
        }
    }

    private fun handleCloseEffect() {
        onCloseRequest()
    }

    private fun handleRouteSelectedEffect(
        effect: HomeEffect.SelectRoute,
        ) {
        onRouteSelected(effect.route)
    }

    private fun handleShowMessageEffect() {
        // Launched rather than awaited, so handle returns before the message is set, and the work
        // runs only while scope is active.
        scope.launch {
            ShowMessageEffect(
                stateHolder = stateHolder,
                context = context,
            ).run()
        }
    }

    private fun handleDismissErrorEffect() {
        // Assigned directly, so it applies at once; a ShowMessage launch that has not run yet can
        // still set a Text message afterwards.
        stateHolder.message = MessageHolder.Message.Hidden
    }

    /**
     * Uses nothing from the effect, so every ShowMessage sets the same route-creation error text.
     */
    private class ShowMessageEffect(
        private val stateHolder: MessageHolder,
        private val context: Context,
    ) {
        suspend fun run() {
            // getString resolves the resource through the given Context, so the text follows that
            // context's configuration, such as its locale.
            val string = context.getString(R.string.home_screen_error_route_creation_failed)
            stateHolder.message = MessageHolder.Message.Text(string)
        }
    }
}
