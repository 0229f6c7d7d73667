/*
 * Navigation routes for the sign-in flow, each holding a base path and optional typed arguments.
 * The url property turns these into a placeholder pattern for registering a destination.
 * CreateAccount.buildUrl fills in concrete values so the app can navigate to that destination.
 */
package app.auth.signin

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument

sealed class Route2(
    val baseUrl: String,
    val queryParams: List<NamedNavArgument> = emptyList()
) {
    data object SignIn : Route2(
        "signIn",
        listOf(
            navArgument("passwordChanged") {
                type = NavType.BoolType
                /**
                 * A default of false lets the route match when the argument is left out of the
                 * URL.
                 */
                defaultValue = false
            },
        )
    )

    data object SignInAlsaPlus : Route2("signInAlsaPlus")
    data object ForgotPassword : Route2("forgotPassword")
    data object ResetPasswordEmailSent : Route2("resetPasswordEmailSent")

    data object CreateAccount : Route2(
        "createAccount",
        listOf(
            navArgument("userName") {
                type = NavType.StringType
                // Every string argument of this route is nullable with a null default, so each one
                // can be left out.
                nullable = true
                defaultValue = null
            },
            navArgument("surname") {
                type = NavType.StringType
                nullable = true
                defaultValue = null
            },
            navArgument("phoneNumber") {
                type = NavType.StringType
                nullable = true
                defaultValue = null
            },
            navArgument("email") {
                type = NavType.StringType
                nullable = true
                defaultValue = null
            },
            navArgument("birthDate") {
                type = NavType.StringType
                nullable = true
                defaultValue = null
            },
            navArgument("signupSessionToken") {
                type = NavType.StringType
                nullable = true
                defaultValue = null
            },
            navArgument("pass") {
                type = NavType.StringType
                nullable = true
                defaultValue = null
            },
            navArgument("isAlsaPlusAvailable") {
                type = NavType.BoolType
                defaultValue = false
            },
            navArgument("isResumeSignUp") {
                type = NavType.BoolType
                defaultValue = false
            },
        )
    ) {
        // Only non-null values are appended and none are encoded here, so callers must escape
        // reserved characters themselves; NavigateToCreateAccount does this for the password.
        fun buildUrl(
            userName: String?,
            pass: String?,
            isAlsaPlusAvailable: Boolean,
            isResumeSignUp: Boolean,
            surname: String? = null,
            phoneNumber: String? = null,
            email: String? = null,
            birthDate: String? = null,
            signupSessionToken: String? = null,
        ) = buildString {
            append(baseUrl)
            append("?")
            // userName is the only value written without a leading '&'; if it is null the query
            // starts with "?&", as in
            // createAccount?&pass=x&isAlsaPlusAvailable=false&isResumeSignUp=false.
            userName?.let { append("userName=$it") }
            surname?.let { append("&surname=$it") }
            phoneNumber?.let { append("&phoneNumber=$it") }
            email?.let { append("&email=$it") }
            birthDate?.let { append("&birthDate=$it") }
            signupSessionToken?.let { append("&signupSessionToken=$it") }
            pass?.let { append("&pass=$it") }
            // Both flags are always written, even when they are false.
            append("&isAlsaPlusAvailable=$isAlsaPlusAvailable")
            append("&isResumeSignUp=$isResumeSignUp")
        }.trimEnd('?')
    }

    /**
     * Built once per object when it is created. Each argument becomes name={name}& and the final
     * '&' is trimmed, so SignIn gives signIn?passwordChanged={passwordChanged} and ForgotPassword
     * gives just forgotPassword.
     */
    val url: String = buildString {
        append(baseUrl)
        if (queryParams.isNotEmpty()) {
            append("?")
            queryParams.forEach { param ->
                append("${param.name}={${param.name}}&")
            }
        }
    }.trimEnd('&') // Clean up trailing ampersand
}
