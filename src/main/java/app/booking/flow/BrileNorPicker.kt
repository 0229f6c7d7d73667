package app.booking.flow

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.map.controller.MapController
import app.theme.LocalAppSpacing

/** What the booking map's place picker is doing. */
sealed class PlacePickerMode {
    data object Idle : PlacePickerMode()
    data object PickOrigin : PlacePickerMode()
    data object PickDestination : PlacePickerMode()
    data object Searching : PlacePickerMode()
}

/** The message shown at the top of the booking map, if any. */
sealed class StaticSnackbarState {
    data object Hidden : StaticSnackbarState()
    data class Shown(val message: String) : StaticSnackbarState()
}

/** The action of the map's message: its [label] and what a tap does. */
data class SnackbarAction(val label: String? = null, val onClick: () -> Unit = {})

/** The message of [state], with [action]'s button when it has a label. */
@Composable
fun StaticSnackbarContent(state: MutableState<StaticSnackbarState>, action: MutableState<SnackbarAction>) {
    val shown = state.value as? StaticSnackbarState.Shown ?: return
    val snackbarAction = action.value
    Snackbar(
        modifier = Modifier.padding(LocalAppSpacing.current.screenPadding),
        action = snackbarAction.label?.let { label -> { TextButton(onClick = snackbarAction.onClick) { Text(label) } } },
    ) { Text(shown.message) }
}

/**
 * The picker's bar over the map: the field being picked ([mode]) with the place under the pin ([state]), and its
 * buttons: back, the origin and destination fields, swap, clear and close.
 */
@Composable
fun BrileNor(
    modifier: Modifier,
    mode: PlacePickerMode,
    state: BrileNorState,
    onOriginClick: () -> Unit,
    onDestinationClick: () -> Unit,
    onClearRoute: () -> Unit,
    onSwap: () -> Unit,
    onClearOrigin: () -> Unit,
    onCloseOrigin: () -> Unit,
    onCloseDestination: () -> Unit,
    onClearDestination: () -> Unit,
    onBack: () -> Unit,
) {
    val isOrigin = mode is PlacePickerMode.PickOrigin
    Surface(modifier.fillMaxWidth()) {
        Column(verticalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.small)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                TextButton(onClick = onBack) { Text(stringResource(R.string.booking_back)) }
                TextButton(onClick = if (isOrigin) onOriginClick else onDestinationClick, modifier = Modifier.weight(1f)) {
                    Text(
                        state.place?.address
                            ?: stringResource(if (isOrigin) R.string.trip_state_pickup else R.string.trip_state_dropoff),
                    )
                }
            }
            Row {
                TextButton(onClick = onSwap) { Text(stringResource(R.string.picker_swap)) }
                TextButton(onClick = if (isOrigin) onClearOrigin else onClearDestination) {
                    Text(stringResource(R.string.picker_clear))
                }
                TextButton(onClick = onClearRoute) { Text(stringResource(R.string.picker_clear_route)) }
                TextButton(onClick = if (isOrigin) onCloseOrigin else onCloseDestination) {
                    Text(stringResource(R.string.picker_close))
                }
            }
        }
    }
}

/** The map has loaded. */
class MapLoadedAction(private val loaded: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        loaded.value = true
    }
}

/** Sets [state] to the value it is given. */
class BooleanStateSetter(private val state: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        state.value = value
    }
}

/** After the map was centred on the user, the camera comes down to street level, where places are picked. */
class CameraMoveHandler(private val mapController: MapController) : () -> Unit {
    override fun invoke() {
        mapController.moveTo(mapController.cameraPosition, maxOf(mapController.zoom, STREET_ZOOM))
    }

    private companion object {
        const val STREET_ZOOM = 16f
    }
}

/** Picks the origin (or with [isOrigin] false, the destination): the camera goes to the place picked so far. */
private fun pickField(mapController: MapController, selected: MutableState<SelectedPlaceState>, isOrigin: Boolean) {
    val place = selected.value.place
    selected.value = SelectedPlaceState.Selecting(isOrigin, place)
    place?.let { mapController.moveTo(it.coordinate, mapController.zoom) }
}

class OriginFieldClickAction(
    private val mapController: MapController,
    private val selected: MutableState<SelectedPlaceState>,
) : () -> Unit {
    override fun invoke() = pickField(mapController, selected, isOrigin = true)
}

class DestinationFieldClickAction(
    private val mapController: MapController,
    private val selected: MutableState<SelectedPlaceState>,
) : () -> Unit {
    override fun invoke() = pickField(mapController, selected, isOrigin = false)
}

/** Back from the route to the form: the route is cleared. */
class ClearRouteAction(private val viewModel: SearchViewModel) : () -> Unit {
    override fun invoke() = viewModel.editSearch()
}

class SwapPlacesAction(private val viewModel: SearchViewModel) : () -> Unit {
    override fun invoke() = viewModel.swapPlaces()
}

/** Clears the picked places; the camera stays where it is. */
class ClearOriginAction(
    private val viewModel: SearchViewModel,
    @Suppress("UNUSED_PARAMETER") mapController: MapController,
) : () -> Unit {
    override fun invoke() = viewModel.dismissSelection(null)
}

/** Clears the destination: the form keeps its origin. */
class ClearDestinationAction(private val viewModel: SearchViewModel, private val mapController: MapController) : () -> Unit {
    override fun invoke() {
        val form = viewModel.currentState.form()
        viewModel.emitState(form.copy(destination = null))
        mapController.moveTo(form.place.coordinate, mapController.zoom)
    }
}

/** Closes the picker. */
class ClosePickerAction(private val mode: MutableState<PlacePickerMode>) : () -> Unit {
    override fun invoke() {
        mode.value = PlacePickerMode.Idle
    }
}

/** Back from the picker: the form again, the camera on its origin. */
class BackFromPickerAction(private val viewModel: SearchViewModel, private val mapController: MapController) : () -> Unit {
    override fun invoke() {
        viewModel.editSearch()
        viewModel.currentState.form().place.takeUnless { it == app.meep.domain.models.Place.EMPTY }
            ?.let { mapController.moveTo(it.coordinate, mapController.zoom) }
    }
}

/**
 * Takes the place under the pin as the origin or destination being picked: after the origin the destination is
 * picked; after the destination the picker closes and [onDone] goes on.
 */
class ConfirmPlaceSelectionAction(
    private val viewModel: SearchViewModel,
    private val mapController: MapController,
    private val onDone: () -> Unit,
    private val mode: MutableState<PlacePickerMode>,
    private val pickerState: MutableState<BrileNorState>,
) : () -> Unit {
    override fun invoke() {
        val place = pickerState.value.place ?: return
        val isOrigin = mode.value is PlacePickerMode.PickOrigin
        viewModel.selectPlace(place, isOrigin)
        mapController.moveTo(place.coordinate, mapController.zoom)
        if (isOrigin) {
            mode.value = PlacePickerMode.PickDestination
        } else {
            mode.value = PlacePickerMode.Idle
            onDone()
        }
    }
}
