/*
 * Stores every argument of one SignUpScreen call and repeats that call whenever it is invoked as a
 * composable lambda with a Composer. The arguments are the form state, the identity card types and
 * whether identity cards are enabled, the user info fields, the login info and whether it is
 * editable, and the back, navigation, finish, result and skip callbacks. SignUpScreen receives two
 * flag words, changed and changed1, both taken from construction.
 */
package signup

import actions.BackCallback
import actions.FinishCallback
import app.auth.signin.ResultCallback
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.meep.domain.models.user.IdentityCardType
import app.meep.domain.models.user.UserInfoField
import app.meep.domain.models.user.UserLoginInfo
import navigation.NavigationHost
import navigation.SkipCallback
import ui.FormState

internal class SignUpStepContent(
    private val formState: FormState,
    private val identityCardTypes: Set<IdentityCardType>,
    private val identityCardEnabled: Boolean,
    private val userInfoFields: Set<UserInfoField>,
    private val loginInfo: UserLoginInfo,
    private val loginInfoEditable: Boolean,
    private val onBack: BackCallback,
    private val navigationHost: NavigationHost,
    private val onFinished: FinishCallback,
    private val onResult: ResultCallback,
    private val onSkip: SkipCallback,
    private val changed: Int,
    private val changed1: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, flags: Int) {
        // Only the first flag word gets its lowest bit set, e.g. 0x10 becomes 0x11, while changed1
        // goes to updateChangedFlags as it was stored.
        val updatedChanged = updateChangedFlags(changed or 0x1)
        val updatedChanged1 = updateChangedFlags(changed1)
        val identityCardTypes = this.identityCardTypes
        val formState = this.formState
        val onResult = this.onResult
        val onSkip = this.onSkip
        val onBack = this.onBack
        val navigationHost = this.navigationHost
        val onFinished = this.onFinished
        val loginInfoEditable = this.loginInfoEditable
        val loginInfo = this.loginInfo
        val userInfoFields = this.userInfoFields
        val identityCardEnabled = this.identityCardEnabled
        SignUpScreen(
            formState,
            identityCardTypes,
            identityCardEnabled,
            userInfoFields,
            loginInfo,
            loginInfoEditable,
            onBack,
            navigationHost,
            onFinished,
            onResult,
            onSkip,
            composer,
            updatedChanged,
            updatedChanged1
        )
    }
}
