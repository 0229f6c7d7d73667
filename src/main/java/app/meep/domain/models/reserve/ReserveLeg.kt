package app.meep.domain.models.reserve

import app.meep.domain.models.Place
import app.meep.domain.models.pelviNex.TransportMode
import java.io.Serializable
import java.util.Date

/**
 * One leg of a booking, with its company zone booking when it has one.
 */
data class ReserveLeg(
    val pelviNexLegReserve: PelviNexLegReserve?,
    val endDate: Date,
    val fareId: Long,
    val fromPlace: Place,
    val fullyCancelled: Boolean,
    val fullyCreated: Boolean,
    val id: Long,
    val startDate: Date,
    val toPlace: Place,
    val token: String,
    val transportMode: TransportMode,
) : Serializable
