/*
 * Navigates to the forgot-password screen using its route URL, which has no arguments.
 */
package app.auth.signin

import androidx.navigation.NavHostController

class NavigateToForgotPassword(private val navigator: NavHostController) :
    () -> Unit {


    override fun invoke() {
        val route = Route2.ForgotPassword.url
        navigator.navigate(route = route)
    }
}
