package app.home

import app.meep.domain.models.pelviNex.TransportType

/** What the home sheet does when a transport type is chosen to search the map by. */
fun interface HomeSearchParams {
    fun select(type: TransportType)
}
