package app.meep.signIn

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.auth.signin.Route2
import app.auth.signin.SignInContent
import app.meep.forgotpassword.ForgotPasswordRoute

/**
 * The auth host: its own navigation, starting at sign-in. Signing in ends [activity] with
 * RESULT_OK; closing ends it without. A new password set under "forgot password" comes back to
 * sign-in with passwordChanged.
 */
@Composable
fun SignInScreen(activity: SignInActivity) {
    val navController = rememberNavController()
    NavHost(navController, startDestination = Route2.SignIn.url) {
        composable(Route2.SignIn.url, arguments = Route2.SignIn.queryParams) { entry ->
            SignInContent(
                navController,
                onClose = activity::finish,
                onDone = {
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                },
                passwordChanged = entry.arguments?.getBoolean("passwordChanged") ?: false,
            )
        }
        composable(Route2.ForgotPassword.url) {
            ForgotPasswordRoute(
                onBack = { navController.popBackStack() },
                onPasswordChanged = {
                    navController.navigate("${Route2.SignIn.baseUrl}?passwordChanged=true") {
                        popUpTo(Route2.SignIn.url) { inclusive = true }
                    }
                },
            )
        }
    }
}
