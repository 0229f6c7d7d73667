package providers

import app.meep.domain.models.transit.RouteDetailArgs

/** Opens the route detail a departure leads to. */
fun interface BuildProductProvider {
    operator fun invoke(args: RouteDetailArgs)
}
