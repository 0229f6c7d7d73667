/*
 * Opens the reserve overview route in CURRENT map mode when invoked, for use as a no-argument
 * callback.
 */
package app.navigation.screens

import navigation.MapMode
import navigation.NavigationController
import navigation.Routes

internal class OpenCurrentLocationAction(private val navigation: NavigationController) : () -> Unit {

    override fun invoke() {
        navigation.navigate(Routes.RouteReserve.Overview, mode = MapMode.CURRENT)
    }
}
