/*
 * Sets the view model's loading flag to true and, only when the main state already holds a place,
 * switches the sheet selection to PlaceSelection.
 */
package app.home

import androidx.compose.runtime.MutableState
import app.booking.flow.BrileNorState
import app.ui.bottomsheet.ScaffoldState

internal suspend fun HomeLoadCoroutine(
    scope: ScaffoldState,
    viewModel: MarkersViewModel,
    mainState: MutableState<BrileNorState>,
    resultState: MutableState<SheetSelection>,
) {
    viewModel.setLoading(true)
    if (mainState.value.place != null) {
        resultState.value = SheetSelection.PlaceSelection
    }
}
