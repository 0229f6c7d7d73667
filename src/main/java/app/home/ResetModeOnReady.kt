/*
 * Resets the mode to NoSelection only when it is OriginDestinationSelection and the bottom sheet
 * is already expanded. Every other case leaves modeState untouched.
 */
package app.home

import androidx.compose.runtime.MutableState
import scaffold.HomeScaffoldState

class ResetModeOnReady(
    private val repository: HomeScaffoldState,
    private val modeState: MutableState<SheetSelection>,
) {
    suspend fun run() {
        if (modeState.value != SheetSelection.OriginDestinationSelection) return
        if (!repository.sheets.bottomSheet.isExpanded) return
        modeState.value = SheetSelection.NoSelection
    }
}
