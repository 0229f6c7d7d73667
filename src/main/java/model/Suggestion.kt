package model

import app.meep.domain.models.Place

/** A place offered while the user types a search: [title] and, where known, [subtitle]. */
data class Suggestion(
    val title: String,
    val subtitle: String?,
    val place: Place,
)

/** Gives the suggestions for a query; providers with a higher [score] are listed first. */
interface SuggestionProvider {
    fun score(): Int

    suspend fun suggest(query: String): List<Suggestion>
}
