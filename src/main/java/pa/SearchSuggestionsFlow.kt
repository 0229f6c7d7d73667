package pa

import app.meep.domain.models.searchSuggestions.SearchSuggestion
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

/**
 * Emits nothing until each source has emitted once, as combine needs a first value from every
 * flow.
 */
class SearchSuggestionsFlow(
    private val sources: Array<Flow<List<SearchSuggestion>>>,
    private val typePriorities: Map<SearchSuggestion.Type, Int>
) : Flow<List<SearchSuggestion>> {

    // Merges all sources, orders the groups by the key order of typePriorities
    // and keeps at most the configured number of suggestions per type.
    override suspend fun collect(
        collector: FlowCollector<List<SearchSuggestion>>
    ) = combine(*sources) {

        // Types missing from typePriorities get a limit of 0 and are dropped.
        it
            .flatMap { suggestions -> suggestions }
            .groupBy { it.type }
            .toSortedMap(TypeOrderComparator(typePriorities))
            .flatMap { (type, suggestions) ->
                suggestions.take(typePriorities[type] ?: 0)
            }
    }.collect(collector)
}
