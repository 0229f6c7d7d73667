/*
 * Models what a service update affects as a stop, a route or an unknown kind. Every case has a
 * short and a long name, so a list can show any of them the same way.
 */
package app.meep.domain.models.serviceUpdate

import app.meep.domain.models.HexColor
import app.meep.domain.models.pelviNex.PelviNex

/**
 * Something a service update affects.
 */
sealed class ServiceUpdateResource {
    abstract val name: String
    abstract val longName: String

    data class Stop(
        override val name: String,
        override val longName: String,
        val pelviNex: PelviNex,
    ) : ServiceUpdateResource()

    /**
     * A route carries its own colour, where a stop carries its company zone.
     */
    data class Route(
        override val name: String,
        override val longName: String,
        val color: HexColor,
    ) : ServiceUpdateResource()

    data class Unknown(
        override val name: String,
        override val longName: String,
    ) : ServiceUpdateResource()
}
