package app.meep.domain.models.search

import app.meep.domain.models.itinerary.Itinerary

/** Why a result is shown: the quality it is best at, or only suggested. */
enum class SearchResultType { RECOMMENDED, FASTEST, CHEAPEST, WALK_LESS, FEWER_TRANSFERS, GREENEST, SUGGESTED }

/** One itinerary of a trip search, with the [types] it is shown under; [id] is the itinerary's. */
data class SearchResult(
    val id: String,
    val itinerary: Itinerary,
    val types: Set<SearchResultType> = emptySet(),
)

fun Itinerary.toSearchResult(): SearchResult = SearchResult(id = uiid, itinerary = this)
