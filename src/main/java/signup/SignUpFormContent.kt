/*
 * Captures the text, the state model, the form state and the two skip actions, and renders
 * SignUpContent with them each time it is invoked with a Composer.
 */
package signup

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import form.SignUpFormState
import model.SignUpStateModel

internal class SignUpFormContent(
    private val text: String?,
    private val stateModel: SignUpStateModel,
    private val formState: SignUpFormState,
    private val onSkipUserInfo: SkipUserInfoStepAction,
    private val onSkipVerification: SkipVerificationAction,
    private val changed: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, flags: Int) {
        // The flags stored at construction reach SignUpContent with the lowest bit forced on, e.g.
        // 0x4 becomes 0x5 before updateChangedFlags.
        val updatedChanged = updateChangedFlags(changed or 0x1)
        val onSkipUserInfo = this.onSkipUserInfo
        val onSkipVerification = this.onSkipVerification
        val stateModel = this.stateModel
        val formState = this.formState
        val text = this.text
        SignUpContent(text, stateModel, formState, onSkipUserInfo, onSkipVerification, composer, updatedChanged)
    }
}
