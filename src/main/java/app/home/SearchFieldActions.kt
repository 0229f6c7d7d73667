package app.home

import androidx.compose.runtime.MutableState
import app.ui.bottomsheet.ScaffoldState

/** Closes the home's search field. */
class OnSearchClose(private val visibility: MutableState<ZoneUiEvent>) : () -> Unit {
    override fun invoke() {
        visibility.value = ZoneUiEvent.Hidden
    }
}

/** Leaves the search: the field closes and the point picked on the map is dropped. */
class OnSearchBack(
    private val viewModel: ZoneViewModel,
    private val visibility: MutableState<ZoneUiEvent>,
) : () -> Unit {
    override fun invoke() {
        visibility.value = ZoneUiEvent.Hidden
        viewModel.selectMapPoint(null)
    }
}

/** Confirms the search: the field closes and the place is picked on the map. */
class OnSearchConfirm(
    private val viewModel: ZoneViewModel,
    private val visibility: MutableState<ZoneUiEvent>,
    private val selectionState: MutableState<SheetSelection>,
) : () -> Unit {
    override fun invoke() {
        visibility.value = ZoneUiEvent.Hidden
        selectionState.value = SheetSelection.PlaceSelection
        viewModel.placesState.value.coordinate?.let(viewModel::selectCoordinate)
    }
}

/** Shows the sheet of the coordinate picked on the map. */
suspend fun ScaffoldState.dispatchCoordinates(viewModel: ZoneViewModel) {
    if (viewModel.placesState.value.coordinate != null) show()
}
