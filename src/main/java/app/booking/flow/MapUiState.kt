package app.booking.flow

import app.meep.domain.models.Place
import app.meep.domain.models.TypeOfPassenger
import app.meep.domain.models.itinerary.Itinerary
import app.meep.domain.models.itinerary.ItineraryLeg
import app.meep.domain.models.pelviNex.PelviNexId
import java.time.OffsetDateTime
import map.MapUiState as MapState
import mapmodel.PlaceMarker
import timeranges.AvailableTime

/** The steps of the booking search's sheet: the form, the search under way, its results, the summary. */
sealed interface SearchScreenState {
    sealed interface Search : SearchScreenState
    sealed interface Loading : SearchScreenState
    sealed interface Results : SearchScreenState
    sealed interface Confirmation : SearchScreenState {
        val booking: Booking
        val isLoading: Boolean

        /** An itinerary that can be booked: it has a pre-reserve token. */
        fun canConfirm(): Boolean = !booking.itinerary.preReserveToken.isNullOrBlank()
    }
}

/** What the summary books: the chosen itinerary and the company zones its legs run in. */
data class Booking(val itinerary: Itinerary, val companyZonesId: List<PelviNexId>)

/** The booking search's screen state, step by step. */
sealed class MapUiState : SearchScreenState {

    /** Nothing picked yet; [origin] is a place found on the map, if any. */
    data class IdleMapState(val origin: Place?) : MapUiState(), SearchScreenState.Search

    /** The form: [place] is the origin. */
    data class SelectedPlaceMapState(
        val place: Place,
        val icon: Any?,
        val departure: OffsetDateTime,
        val timeRanges: AvailableTime?,
        val originMapMarkers: Set<PlaceMarker>,
        val destination: Place? = null,
        val passengers: Int = 1,
        val typeOfPassenger: TypeOfPassenger = TypeOfPassenger.person,
    ) : MapUiState(), SearchScreenState.Search

    data class Searching(val form: SelectedPlaceMapState) : MapUiState(), SearchScreenState.Loading

    /** The itineraries found; [itinerary] is the one chosen. */
    data class SearchResult(
        val isLoading: Boolean,
        val itinerary: Itinerary,
        val originPlace: Place,
        val destinationPlace: Place,
        val departure: OffsetDateTime,
        val passengers: Int,
        val selectedTypeOfPassenger: TypeOfPassenger,
        val originMapMarkers: Set<PlaceMarker>,
        val destinationMapMarkers: Set<PlaceMarker>,
        val itineraries: List<Itinerary> = listOf(itinerary),
        val form: SelectedPlaceMapState? = null,
    ) : MapUiState(), SearchScreenState.Results

    data class Confirmation(
        val results: SearchResult,
        override val isLoading: Boolean,
    ) : MapUiState(), SearchScreenState.Confirmation {
        override val booking = Booking(
            results.itinerary,
            results.itinerary.legs.filterIsInstance<ItineraryLeg.PelviNexLeg>().map { it.pelviNex.id }.distinct().map(::PelviNexId),
        )
    }

    /** The form this state was reached from, or a new one. */
    fun form(): SelectedPlaceMapState = when (this) {
        is SelectedPlaceMapState -> this
        is Searching -> form
        is SearchResult -> form ?: SelectedPlaceMapState(
            originPlace, null, departure, null, originMapMarkers, destinationPlace, passengers, selectedTypeOfPassenger,
        )
        is Confirmation -> results.form()
        is IdleMapState -> SelectedPlaceMapState(origin ?: Place.EMPTY, null, OffsetDateTime.now(), null, emptySet())
    }
}

/** Sets the markers of a search's two ends on the map. */
class DestinationLoadedReducer(
    private val originMapMarkers: Set<PlaceMarker>,
    private val destinationMapMarkers: Set<PlaceMarker>,
) : (MapState) -> MapState {
    override fun invoke(state: MapState) =
        state.copy(originMapMarkers = originMapMarkers, destinationMapMarkers = destinationMapMarkers)
}

/** How many times the screen's content was reloaded. */
data class ScreenState(val reloads: Int)
