/*
 * Suspending reset: ScaffoldState.hide is given a callback that sets the sheet selection to
 * NoSelection and then clears the view model's selected zone.
 */
package app.home

import androidx.compose.runtime.MutableState
import app.ui.bottomsheet.ScaffoldState

/**
 * Hides the sheet through [ScaffoldState] and then clears the selection.
 */
class ResetStateLaunch(
    private val selectionRepository: ScaffoldState,
    private val viewModel: MarkersViewModel,
    private val mapState: MutableState<SheetSelection>
) {
    /**
     * The clearing runs inside the callback handed to hide, not after this call returns, so
     * ScaffoldState decides when it happens.
     */
    suspend operator fun invoke() {
        val callback = ResetStateCallback(viewModel, mapState)
        selectionRepository.hide(callback)
    }

    /**
     * The selection is set to NoSelection before the selected zone is set to null.
     */
    class ResetStateCallback(
        private val viewModel: MarkersViewModel,
        private val mapState: MutableState<SheetSelection>
    ) : () -> Unit {
        override fun invoke() {
            mapState.value = SheetSelection.NoSelection
            viewModel.setSelectedZone(null)
        }
    }
}
