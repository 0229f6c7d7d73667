package app.meep.domain.models.user

/**
 * What an account already holds when its sign-up starts or resumes: the fields the sign-up
 * route carries. [userName] is the e-mail the user signs in with; [birthDate] reads dd/MM/yyyy;
 * [signupSessionToken] names a sign-up left unfinished.
 */
data class UserLoginInfo(
    val userName: String? = null,
    val password: String? = null,
    val surname: String? = null,
    val phoneNumber: String? = null,
    val email: String? = null,
    val birthDate: String? = null,
    val signupSessionToken: String? = null,
    val isAlsaPlusAvailable: Boolean = false,
    val isResumeSignUp: Boolean = false,
)
