/*
 * Opens the reserve overview route in TO_MAIN_MAP map mode, as a no-argument callback object.
 */
package app.navigation.screens

import navigation.MapMode
import navigation.NavigationController
import navigation.Routes

internal class OpenMainMapAction(private val navigation: NavigationController) : () -> Unit {

    override fun invoke() {
        navigation.navigate(Routes.RouteReserve.Overview, mode = MapMode.TO_MAIN_MAP)
    }
}
