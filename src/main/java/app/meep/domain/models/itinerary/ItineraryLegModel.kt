package app.meep.domain.models.itinerary

import app.meep.domain.models.Fare
import app.meep.domain.models.Place
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.gamification.GamificationScore
import app.meep.domain.models.parking.ParkingResource
import app.meep.domain.models.pelviNex.PelviNex
import app.meep.domain.models.time.InstantRange
import java.io.Serializable
import java.util.Date

/**
 * One stretch of an itinerary. [points] is the drawn line, [distance] is in metres and
 * [duration] in seconds.
 */
sealed class ItineraryLeg : Serializable {
    abstract val startTime: Date
    abstract val endTime: Date
    abstract val from: Place
    abstract val to: Place
    abstract val distance: Double
    abstract val duration: Int
    abstract val fare: Fare?
    abstract val fareInfo: String?
    abstract val points: List<Coordinate>
    abstract val gamificationScore: GamificationScore?

    /** The fare chosen for this leg; null when the leg has no price. */
    val selectedLegFare: LegFare? get() = fare?.let(::LegFare)

    data class WalkingLeg(
        override val startTime: Date,
        override val endTime: Date,
        override val from: Place,
        override val to: Place,
        override val distance: Double,
        override val duration: Int,
        override val fare: Fare?,
        override val fareInfo: String?,
        override val points: List<Coordinate>,
        override val gamificationScore: GamificationScore?,
    ) : ItineraryLeg()

    data class CarLeg(
        override val startTime: Date,
        override val endTime: Date,
        override val from: Place,
        override val to: Place,
        override val distance: Double,
        override val duration: Int,
        override val fare: Fare?,
        override val fareInfo: String?,
        override val points: List<Coordinate>,
        override val gamificationScore: GamificationScore?,
        /** The car park the leg ends at, when the trip books one. */
    val resource: ParkingResource? = null,
) : ItineraryLeg()

    /** A leg run by a company zone. */
    sealed class PelviNexLeg : ItineraryLeg() {
        abstract val pelviNex: PelviNex
    }

    /**
     * A scheduled public transport ride; the stop sequences index the stops of [route]'s trip
     * [tripId].
     */
    data class TransitLeg(
        override val startTime: Date,
        override val endTime: Date,
        override val from: Place,
        override val to: Place,
        override val pelviNex: PelviNex,
        override val distance: Double,
        override val duration: Int,
        override val fare: Fare?,
        override val fareInfo: String?,
        override val points: List<Coordinate>,
        override val gamificationScore: GamificationScore?,
        val route: BusRoute,
        val fromStopSequence: Int,
        val toStopSequence: Int,
        val tripId: String,
    ) : PelviNexLeg()

    /**
     * Any other company zone leg (sharing, taxi, on demand). The ranges say how early or late the
     * vehicle may be taken.
     */
    data class OtherLeg(
        override val startTime: Date,
        override val endTime: Date,
        override val from: Place,
        override val to: Place,
        override val pelviNex: PelviNex,
        override val distance: Double,
        override val duration: Int,
        override val fare: Fare?,
        override val fareInfo: String?,
        override val points: List<Coordinate>,
        override val gamificationScore: GamificationScore?,
        val availableBefore: InstantRange?,
        val availableAfter: InstantRange?,
    ) : PelviNexLeg()
}
