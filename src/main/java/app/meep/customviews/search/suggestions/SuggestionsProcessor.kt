package app.meep.customviews.search.suggestions

import model.Suggestion
import model.SuggestionProvider

class SuggestionsProcessor {
    val providers = mutableListOf<SuggestionProvider>()

    //Get suggestions for query. suggestions will be sorted from more important to less important.
    suspend fun obtainSuggestions(query: String): List<Suggestion> {
        val suggestions = mutableListOf<Suggestion>()
        // The sort is stable, so providers with equal scores keep their insertion order. Each
        // provider's results stay together, with no merging or de-duplication.
        providers.sortedByDescending { it.score() }.forEach {
            suggestions.addAll(it.suggest(query))
        }

        return suggestions
    }

    class PlaceNotFoundException : Exception()
}
