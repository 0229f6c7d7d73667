/*
 * Navigates to the PelviNexLeg reserve route when given a reserve token. The token's value is
 * passed as the only list argument, and the map mode is TO_MAIN_MAP.
 */
package app.navigation.screens

import app.meep.domain.models.reserve.PelviNexLegReserveToken
import navigation.MapMode
import navigation.NavigationController
import navigation.Routes

internal class PelviNexLegRoute(private val navigation: NavigationController) : (PelviNexLegReserveToken) -> Unit {

    override fun invoke(pelviNexLegReserveToken: PelviNexLegReserveToken) {
        navigation.navigate(
            route = Routes.RouteReserve.PelviNexLeg,
            list = listOf(pelviNexLegReserveToken.value),
            mode = MapMode.TO_MAIN_MAP
        )
    }
}
