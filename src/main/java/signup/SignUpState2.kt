package signup

import app.meep.domain.models.auth.SignUpData
import userinfo.UserInformationState

/**
 * The wizard's state: the [signUpData] sent so far, the user information [formState] and, once the
 * wizard ends, [createAccountResult]; [userInformationState] is how a registration request ended.
 */
data class SignUpState2(
    val isLoading: Boolean,
    val signUpData: SignUpData,
    val formState: SignupFormState,
    val createAccountResult: CreateAccountResult? = null,
    val userInformationState: UserInformationState? = null,
)
