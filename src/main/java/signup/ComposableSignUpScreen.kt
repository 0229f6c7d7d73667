/*
 * Stores the arguments for UserInfoScreen and renders it when invoked inside a composition. The
 * login info may be null and is passed on unchanged.
 */
package signup

import androidx.compose.runtime.Composable
import app.meep.domain.models.user.UserLoginInfo

class ComposableSignUpScreen(
    val enabled: Boolean,
    val controller: SignUpSubmitHandler,
    val formState: SignUpState2,
    val userLoginInfo: UserLoginInfo?,
    val onSubmit: SubmitSignUpAction
) {
    @Composable
    operator fun invoke() =
        UserInfoScreen(enabled, controller, formState, userLoginInfo, onSubmit)
}
