/*
 * Describes the stages of a search flow as a sealed hierarchy: picking an origin, picking a
 * destination, searching, and showing a result. Every stage carries the origin and destination
 * marker sets for the map, so callers can read them without checking the stage. Later stages fix
 * more data: an origin is required from destination picking onward, and a result holds non-null
 * places plus an itinerary.
 */
package app.booking.flow

import app.meep.domain.models.Place
import app.meep.domain.models.TypeOfPassenger
import app.meep.domain.models.itinerary.Itinerary
import app.meep.domain.models.time.TimeRange
import java.time.OffsetDateTime
import mapmodel.MapMarkerModel

sealed interface SearchState {
    val originMapMarkerWithPopover: Set<MapMarkerModel>
    val destinationMapMarkerWithPopover: Set<MapMarkerModel>
    /**
     * Every field has a default, so PickOrigin() gives an empty start with no origin and no
     * markers.
     */
    data class PickOrigin(
        val origin: Place? = null,
        override val originMapMarkerWithPopover: Set<MapMarkerModel> = emptySet(),
        override val destinationMapMarkerWithPopover: Set<MapMarkerModel> = emptySet(),
    ) : SearchState

    /**
     * dateTime defaults to the current time at construction and passengers to 1, while the origin
     * marker set must always be given.
     */
    data class PickDestination(
        val origin: Place,
        val destination: Place? = null,
        val dateTime: OffsetDateTime = OffsetDateTime.now(),
        val timeRange: TimeRange? = null,
        val passengers: Int = 1,
        val typeOfPassenger: TypeOfPassenger = TypeOfPassenger.person,
        override val originMapMarkerWithPopover: Set<MapMarkerModel>,
        override val destinationMapMarkerWithPopover: Set<MapMarkerModel> = emptySet(),
    ) : SearchState

    /**
     * Searching keeps only the marker sets, with no places, time or itinerary.
     */
    data class Searching(
        override val originMapMarkerWithPopover: Set<MapMarkerModel>,
        override val destinationMapMarkerWithPopover: Set<MapMarkerModel>,
    ) : SearchState

    data class SearchResult(
        val isLoading: Boolean,
        val itinerary: Itinerary,
        val origin: Place,
        val destination: Place,
        val dateTime: OffsetDateTime,
        val passengers: Int,
        val typeOfPassenger: TypeOfPassenger,
        override val originMapMarkerWithPopover: Set<MapMarkerModel>,
        override val destinationMapMarkerWithPopover: Set<MapMarkerModel>,
    ) : SearchState
}
