package app.meep.domain.models.search

import app.meep.domain.models.itinerary.Itinerary

/** The itineraries a search found, best first. */
data class SearchResultsData(val itineraries: List<Itinerary>)
