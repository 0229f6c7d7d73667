/*
 * Restart lambda that recomposes ErrorDialog with its captured dismiss handler, state holder and
 * changed flags.
 */
package app.home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

// Runs ErrorDialog again when its scope recomposes.
class SheetStateLambda(
    private val dismissHandler: ResetStateLambda,
    private val stateHolder: ClearLoadingStateAction,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, param: Int) {
        // Setting the lowest bit of the captured flags forces recomposition.
        ErrorDialog(dismissHandler, stateHolder, composer, updateChangedFlags(changed or 1))
    }
}
