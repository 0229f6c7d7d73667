/*
 * Runs the authentication flow in its own NavHost, starting at sign-in; each destination is wired
 * to pop back, move to another route, or end the activity. Every path that ends signed in sets
 * RESULT_OK before finishing, so the caller can tell success from a plain close. Forgot-password
 * returns to a new sign-in entry that carries passwordChanged=true. The create-account route
 * rebuilds the sign-up input from its route arguments, plus identity card types read from the
 * injected NavigationArguments.
 */
package app.meep.signIn

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.auth.signin.Route2
import app.auth.signin.NavigateToCreateAccount
import app.auth.signin.NavigateToForgotPassword
import app.auth.signin.ScreenLambda
import app.meep.forgotpassword.ForgotPasswordRoute
import app.config.Config
import app.meep.domain.models.user.IdentityCardType
import app.meep.domain.models.user.UserLoginInfo
import app.navigation.NavigationArguments
import androidx.compose.runtime.remember
import form.FormState
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import signup.SignUpScreen
import signup.Screen

/**
 * The auth host: its own navigation, starting at sign-in. Signing in ends [activity] with
 * RESULT_OK; closing ends it without. A new password set under "forgot password" comes back to
 * sign-in with passwordChanged.
 */
@Composable
fun SignInScreen(activity: SignInActivity) {
    // Remembered, so the back stack survives recomposition.
    val navController = rememberNavController()
    NavHost(navController, startDestination = Route2.SignIn.url) {
        // passwordChanged falls back to false when the entry has no arguments or lacks the flag.
        // ScreenLambda is built with positional arguments and then invoked at once by the trailing
        // (). The create-account action is remembered per navController, so it is not rebuilt on
        // each recomposition.
        composable(Route2.SignIn.url, arguments = Route2.SignIn.queryParams) { entry ->
            val arguments = koinInject<NavigationArguments>()
            // An e-mail holds no spaces, so the field doesn't take them. No sign-up result reaches sign-in, so both start empty.
            ScreenLambda(
                koinViewModel(),
                { ' ' !in it },
                null,
                entry.arguments?.getBoolean("passwordChanged") ?: false,
                activity::finish,
                {
                    // The result is set before finish so it reaches the caller. The close path
                    // (activity::finish) sets none, so the caller gets the default cancelled
                    // result.
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                },
                NavigateToForgotPassword(navController),
                remember(navController) { NavigateToCreateAccount(arguments, navController) },
            )()
        }
        // Nothing on the sign-in screen leads here yet; signing in with a document ends [activity] as signing in does.
        composable(Route2.SignInAlsaPlus.url) {
            // Back and skip both just pop to the previous entry.
            Screen(
                onBack = { navController.popBackStack() },
                onSkip = { navController.popBackStack() },
                onSignedIn = {
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                },
            )
        }
        // Sign-up: the wizard ends signed in, as signing in does; leaving it goes back to sign-in.
        composable(Route2.CreateAccount.url, arguments = Route2.CreateAccount.queryParams) { entry ->
            val args = entry.arguments
            // Any field the route was opened without is null, and both flags default to false. The
            // password is read from the "pass" key.
            val loginInfo = UserLoginInfo(
                userName = args?.getString("userName"),
                password = args?.getString("pass"),
                surname = args?.getString("surname"),
                phoneNumber = args?.getString("phoneNumber"),
                email = args?.getString("email"),
                birthDate = args?.getString("birthDate"),
                signupSessionToken = args?.getString("signupSessionToken"),
                isAlsaPlusAvailable = args?.getBoolean("isAlsaPlusAvailable") ?: false,
                isResumeSignUp = args?.getBoolean("isResumeSignUp") ?: false,
            )
            val navigationArguments = koinInject<NavigationArguments>()
            // The card types come from the shared arguments map, not from the route. If the value
            // is missing or not a Set, the result is an empty set; the element type is not
            // checked.
            @Suppress("UNCHECKED_CAST")
            val identityCardTypes = navigationArguments.arguments["identityCardTypes"] as? Set<IdentityCardType> ?: emptySet()
            // Created once per composition of this entry and given to the wizard as its snackbar
            // host state.
            val snackbars = remember { FormState() }
            // isResumeSignUp drives isRegistering, and isAlsaPlusAvailable decides whether the
            // phone step shows. onAction, navigator and resourceProvider all pop the back stack,
            // while onBack does nothing.
            SignUpScreen(
                snackbarsHostState = snackbars,
                identityCardTypes = identityCardTypes,
                isRegistering = loginInfo.isResumeSignUp,
                userInfoFields = koinInject<Config>().userInfoFields,
                userLoginInfo = loginInfo,
                showPhoneStep = loginInfo.isAlsaPlusAvailable,
                onAction = { navController.popBackStack() },
                navigator = { navController.popBackStack() },
                onFinished = {
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                },
                onBack = {},
                resourceProvider = { navController.popBackStack() },
            )
        }
        composable(Route2.ForgotPassword.url) {
            ForgotPasswordRoute(
                onBack = { navController.popBackStack() },
                onPasswordChanged = {
                    navController.navigate("${Route2.SignIn.baseUrl}?passwordChanged=true") {
                        // Inclusive popUpTo removes the old sign-in entry and everything above it,
                        // this screen included. The new entry carrying the flag is then the only
                        // sign-in on the stack, so back does not return to the old form.
                        popUpTo(Route2.SignIn.url) { inclusive = true }
                    }
                },
            )
        }
    }
}
