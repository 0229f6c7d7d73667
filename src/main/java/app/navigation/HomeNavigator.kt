package app.navigation

import android.content.Context
import app.navigation.screens.NavigateToLoginScreen

/** Leads from the home map to the screens it opens outside the main Compose host. */
class HomeNavigator(private val context: Context) {
    fun openLogin() = NavigateToLoginScreen(context)()
}
