/*
 * Navigates to account creation, passing the required identity fields through a shared argument
 * map and the email and password through the route URL.
 */
package app.auth.signin

import androidx.navigation.NavHostController
import app.navigation.NavigationArguments
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

class NavigateToCreateAccount(
    private val params: NavigationArguments,
    private val navigator: NavHostController
) : (LoginState) -> Unit {
    override fun invoke(form: LoginState) {
        // This is set before navigating so the destination can read it from the shared map rather
        // than from the URL.
        params.arguments["identityCardTypes"] = form.requiredFields
        val url = Route2.CreateAccount.buildUrl(
            userName = form.email,
            pass = form.password?.let { URLEncoder.encode(it, StandardCharsets.UTF_8.name()).replace("+", "%20") },
            isAlsaPlusAvailable = false,
            isResumeSignUp = form.showDialog,
        )
        navigator.navigate(route = url)
    }
}
