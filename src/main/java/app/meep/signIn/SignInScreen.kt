package app.meep.signIn

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.auth.signin.Route2
import app.auth.signin.SignInContent

/**
 * The auth host: its own navigation, starting at sign-in. Signing in ends [activity] with
 * RESULT_OK; closing ends it without.
 */
@Composable
fun SignInScreen(activity: SignInActivity) {
    val navController = rememberNavController()
    NavHost(navController, startDestination = Route2.SignIn.url) {
        composable(Route2.SignIn.url, arguments = Route2.SignIn.queryParams) {
            SignInContent(
                navController,
                onClose = activity::finish,
                onDone = {
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                },
            )
        }
    }
}
