package signup

import app.meep.domain.models.auth.SignUpData

/**
 * The wizard's state: the [signUpData] sent so far, the user information [formState] and, once the
 * wizard ends, [createAccountResult].
 */
data class SignUpState2(
    val isLoading: Boolean,
    val signUpData: SignUpData,
    val formState: SignupFormState,
    val createAccountResult: CreateAccountResult? = null,
)
