/*
 * Sets the sheet selection to NoSelection first, then asks the view model to clear its selection.
 */
package app.home

import androidx.compose.runtime.MutableState
import app.ui.bottomsheet.ScaffoldState

internal suspend fun HomeResetCoroutine(
    scope: ScaffoldState,
    viewModel: MarkersViewModel,
    resultState: MutableState<SheetSelection>,
) {
    resultState.value = SheetSelection.NoSelection
    viewModel.clearSelection()
}
