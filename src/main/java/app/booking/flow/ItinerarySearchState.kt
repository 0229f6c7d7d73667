package app.booking.flow

import app.meep.domain.models.Place
import app.meep.domain.models.itinerary.Itinerary
import app.meep.domain.models.itinerary.LegFare
import app.meep.domain.models.pelviNex.PelviNex
import java.time.OffsetDateTime

/**
 * The steps of the route planner's itinerary sheet: picking the places, searching, the results,
 * one itinerary chosen and the fares of its legs.
 */
sealed interface ItinerarySearchState {
    data class Selection(
        val origin: Place? = null,
        val destination: Place? = null,
        val dateTime: OffsetDateTime = OffsetDateTime.now(),
    ) : ItinerarySearchState

    data class PickDestination(
        val origin: Place,
        val destination: Place? = null,
        val dateTime: OffsetDateTime = OffsetDateTime.now(),
    ) : ItinerarySearchState

    /** The operators found between the two places; itinerary is the one chosen, if any. */
    data class Results(
        val origin: Place,
        val destination: Place,
        val operators: List<PelviNex>,
        val itinerary: Itinerary? = null,
    ) : ItinerarySearchState

    data class Searching(
        val origin: Place,
        val destination: Place,
        val itinerary: Itinerary,
        val legFare: LegFare? = null,
        val isFromSearch: Boolean = false,
    ) : ItinerarySearchState

    data object Loading : ItinerarySearchState

    data class Loaded(
        val origin: Place,
        val destination: Place,
        val itinerary: Itinerary?,
        val legFare: LegFare? = null,
        val isFromSearch: Boolean = false,
    ) : ItinerarySearchState

    /** The itineraries of a search; flags marks each one by its uiid (best, greenest, ...). */
    data class SearchResult(
        val itineraries: List<Itinerary>,
        val flags: Map<String, ItineraryFlag> = emptyMap(),
        private val loading: Boolean = false,
    ) : ItinerarySearchState {
        fun isLoading(): Boolean = loading
    }

    data class ItinerarySelected(
        val itinerary: Itinerary,
        val fares: List<LegFare>,
        val isFromSearch: Boolean = false,
    ) : ItinerarySearchState

    data class FareSelection(
        val itinerary: Itinerary,
        val fares: List<LegFare>,
        val selected: LegFare? = null,
    ) : ItinerarySearchState

    data class Error(val message: String? = null) : ItinerarySearchState

    /** Whether the sheet's footer button can be pressed. */
    data class SheetController(val isEnabled: Boolean)
}

/** How a search result stands out among the others. */
enum class ItineraryFlag { Best, Greenest, Other }

/** Called with the state of the sheet it was bound to. */
typealias ItineraryStateCallback = (ItinerarySearchState) -> Unit
