/*
 * Restart lambda that recomposes CityMissingDialog with its captured label, actions and changed
 * flags.
 */
package app.home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

// Runs CityMissingDialog again when its scope recomposes.
class SheetContentLambda(
    private val label: String,
    private val firstState: ShowCompanyZonesAction,
    private val secondState: ResetLoadingStateAction,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, param: Int) {
        // Setting the lowest bit of the captured flags forces the dialog to recompose.
        CityMissingDialog(label, firstState, secondState, composer, updateChangedFlags(changed or 1))
    }
}
