/*
 * Per-type tables: key order sets group order, and values cap how many suggestions of each type
 * are kept.
 */
package pa

import app.meep.domain.models.searchSuggestions.SearchSuggestion

object SuggestionTypeTables {

    private val pairedTypePriorities = mapOf(
        SearchSuggestion.Type.CURRENT_LOCATION to 1,
        SearchSuggestion.Type.FAVOURITE to 2,
        SearchSuggestion.Type.RECENT to 5,
        SearchSuggestion.Type.TRANSIT_STOP to 3,
        SearchSuggestion.Type.PLACE to 5,
        SearchSuggestion.Type.COORDINATES to 1,
    )

    /**
     * Dropping CURRENT_LOCATION and FAVOURITE keeps insertion order: RECENT, TRANSIT_STOP, PLACE,
     * COORDINATES, with caps 5, 3, 5, 1.
     */
    val defaultTypePriorities: Map<SearchSuggestion.Type, Int> = pairedTypePriorities
        .minus(
            listOf(
                SearchSuggestion.Type.CURRENT_LOCATION,
                SearchSuggestion.Type.FAVOURITE
            )
        )
}
