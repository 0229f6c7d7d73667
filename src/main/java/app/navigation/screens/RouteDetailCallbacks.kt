package app.navigation.screens

import app.meep.common.models.search.SearchInformation
import app.meep.domain.models.stop.Stop
import navigation.NavigationController

// Where the route detail's callbacks lead (RouteDetailsRoute builds them from its own lambdas).

/** Up, out of the route detail. */
class UpFunctionReference(private val navigation: NavigationController) : () -> Unit {
    override fun invoke() = navigation.up()
}

class OpenDestinationC(private val open: () -> Unit) : () -> Unit {
    override fun invoke() = open()
}

class OpenDestinationD(private val open: () -> Unit) : () -> Unit {
    override fun invoke() = open()
}

class OpenDestinationE(private val open: () -> Unit) : () -> Unit {
    override fun invoke() = open()
}

/** The on-demand results for a ride between two places. */
class OpenDestinationH(private val open: (SearchInformation) -> Unit) : (SearchInformation) -> Unit {
    override fun invoke(search: SearchInformation) = open(search)
}

/** A stop chosen as the trip's destination. */
class SearchDestinationSelected(private val select: (Stop) -> Unit) : (Stop) -> Unit {
    override fun invoke(stop: Stop) = select(stop)
}

/** A stop's timetable on one route (the route's id). */
class TimetableStopSelected(private val select: (Stop, String) -> Unit) : (Stop, String) -> Unit {
    override fun invoke(stop: Stop, routeId: String) = select(stop, routeId)
}
