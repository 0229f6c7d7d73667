package signup

import account.AlsaPlusRepository
import account.IdentityRepository
import app.meep.domain.models.auth.SignUpData
import app.meep.domain.models.auth.SignUpUserData
import app.meep.domain.models.user.IdentityCardType
import app.meep.domain.models.user.UserInfoField
import app.meep.domain.models.user.UserLoginInfo
import auth.AccessTokenRepository
import auth.PhoneAuthRepository
import auth.RegistrationRepository
import auth.SignUpRepository
import base.BaseStateViewModel

/**
 * The initial state is built once from the constructor arguments. User information state starts as
 * null until registration sets success or error.
 */
class SignUpViewModel2(
    identityCardTypes: Set<IdentityCardType>,
    userInfoFields: Set<UserInfoField>,
    val isRegistering: Boolean,
    val loginInfo: UserLoginInfo?,
    val phoneAuthRepository: PhoneAuthRepository,
    val signUpRepository: SignUpRepository,
    val registrationRepository: RegistrationRepository,
    val accessTokenRepository: AccessTokenRepository,
    val identityRepository: IdentityRepository,
    val alsaPlusRepository: AlsaPlusRepository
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
                    userName = it.userName,
                    password = it.password,
                )
            )
        } ?: SignUpData(),
        formState = SignUpFormState(
            loginInfo = loginInfo,
            userInfoFields = userInfoFields,
            identityCardTypes = identityCardTypes
        ),
        userInformationState = null
    )
) {

}
