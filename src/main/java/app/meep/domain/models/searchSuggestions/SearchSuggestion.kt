package app.meep.domain.models.searchSuggestions

import app.meep.domain.models.Place

/**
 * One entry offered while searching a place, grouped and capped by its [type].
 */
data class SearchSuggestion(
    val type: Type,
    val place: Place,
) {
    enum class Type {
        CURRENT_LOCATION,
        FAVOURITE,
        RECENT,
        TRANSIT_STOP,
        PLACE,
        COORDINATES,
    }
}
