package signup

import app.auth.AuthRepository
import app.meep.domain.models.Phone
import app.meep.domain.models.auth.SignUpData
import app.meep.domain.models.auth.SignUpUserData
import app.meep.domain.models.user.IdentityCardType
import app.meep.domain.models.user.UserInfoField
import app.meep.domain.models.user.UserLoginInfo
import base.BaseStateViewModel
import kotlinx.coroutines.launch

/**
 * The sign-up wizard: user information, phone, the SMS code, then signing in. The initial state is
 * built once from the constructor arguments; each step's outcome is a [SignUpState] command.
 */
class SignUpViewModel2(
    identityCardTypes: Set<IdentityCardType>,
    userInfoFields: Set<UserInfoField>,
    val isRegistering: Boolean,
    val loginInfo: UserLoginInfo?,
    val authRepository: AuthRepository,
) : BaseStateViewModel<SignUpState2, SignUpState>(
    initialState = SignUpState2(
        isLoading = false,
        signUpData = loginInfo?.let {
            /**
             * Saved login info supplies only the user name and password. All other sign-up data
             * keeps its defaults, and a null login info yields fully default data.
             */
            SignUpData(
                signUpUserData = SignUpUserData(
                    userName = it.userName.orEmpty(),
                    password = it.password.orEmpty(),
                )
            )
        } ?: SignUpData(),
        formState = SignupFormState(
            info = loginInfo,
            userInfoFields = userInfoFields,
            identityCardTypes = identityCardTypes
        ),
    )
) {
    /** Sends the user information; [alsaPlusAccount] asks for an Alsa Plus account too. */
    suspend fun signUp(userData: SignUpUserData, alsaPlusAccount: Boolean) {
        SignUpUserCoroutine(this, userData.copy(alsaPlusAccount = alsaPlusAccount), alsaPlusAccount).execute()
    }

    /** Sends the [phone] the code is to go to. */
    fun onFinishSignUpPhone(phone: Phone) {
        ioCoroutineScope.launch(block = SubmitPhoneLambda(this, phone))
    }
}
