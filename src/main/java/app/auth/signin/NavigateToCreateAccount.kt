package app.auth.signin

import androidx.navigation.NavHostController
import app.navigation.NavigationArguments
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

class NavigateToCreateAccount(
    private val params: NavigationArguments,
    private val navigator: NavHostController
) : (CreateAccountForm) -> Unit {
    override fun invoke(form: CreateAccountForm) {
        // The set travels through the shared arguments map because the query string holds only
        // strings and booleans.
        params.arguments["identityCardTypes"] = form.identityCardTypes
        val url = Route2.CreateAccount.buildUrl(
            userName = form.userName,
            pass = form.pass?.let { URLEncoder.encode(it, StandardCharsets.UTF_8.name()) },
            isAlsaPlusAvailable = false,
            isResumeSignUp = form.isResumeSignUp,
        )
        navigator.navigate(route = url)
    }
}
