/*
 * Orders suggestion types by their position among the priority map's keys, ignoring the values.
 */
package pa

import app.meep.domain.models.searchSuggestions.SearchSuggestion

class TypeOrderComparator(
    private val priorities: Map<SearchSuggestion.Type, Int>
) : Comparator<SearchSuggestion.Type> {

    override fun compare(a: SearchSuggestion.Type, b: SearchSuggestion.Type): Int {
        // A type absent from the keys gets index -1 and sorts first.
        val indexA = priorities.keys.indexOf(a)
        val indexB = priorities.keys.indexOf(b)
        return indexA compareTo indexB
    }
}
