/*
 * Holds the arguments of one SignUpRoute call and repeats that call whenever it is invoked as a
 * composable lambda with a Composer.
 */
package signup

import actions.FinishCallback
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import model.SignUpStateModel
import navigation.SkipCallback

internal class SignUpErrorContent(
    private val stateModel: SignUpStateModel,
    private val onFinished: FinishCallback,
    private val onSkip: SkipCallback,
    private val changed: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, flags: Int) {
        // The stored flags get their lowest bit set before updateChangedFlags, so a stored 0x6
        // goes in as 0x7.
        val updatedChanged = updateChangedFlags(changed or 0x1)
        val onFinished = this.onFinished
        val onSkip = this.onSkip
        SignUpRoute(stateModel, onFinished, onSkip, composer, updatedChanged)
    }
}
