/*
 * Runs one route search between a fixed origin and destination and writes the outcome into the
 * owner's search state. It marks the state as loading, builds the request from the saved
 * preferences and the current date and flight, and calls searchRoutes. On success, it picks a best
 * result for the preferred type and splits the rest into green and other suggestions. On failure,
 * it records the error. A Loading reply changes nothing.
 */
package app.meep.homesearch

import app.meep.domain.common.state.Resource
import app.meep.domain.models.DateOptions
import app.meep.filters.transportModes
import app.meep.domain.models.Place
import app.meep.domain.models.itinerary.ItineraryRouteTemplate
import app.meep.domain.models.itinerary.routeTemplate
import app.meep.domain.models.search.SearchResultType
import app.meep.domain.models.search.toSearchResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import searchresults.CheapestCriterion
import searchresults.FastestCriterion
import searchresults.FewerTransfersCriterion
import searchresults.GreenestCriterion
import searchresults.RecommendedCriterion
import searchresults.SameResultFilter
import searchresults.SearchResultGroups
import searchresults.WalkLessCriterion
import searchresults.pickBestResult

class SearchResultsLoader(
    private val owner: HomeSearchViewModel,
    private val origin: Place,
    private val destination: Place,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The flag and cleared error stay in place until a success or failure reply replaces them.
        owner.searchState.update { it.copy(isLoading = true, error = null) }

        val preferences = owner.searchPreferences
        // no selected transport types means no filter on transport modes
        val transportModes = preferences.value.transportTypes
            .takeIf { it.isNotEmpty() }
            ?.flatMap { it.transportModes }
            ?.map { it.transportMode }
        // The chosen time is sent as an arrival deadline or as a departure time, depending on
        // isArrival.
        val dateOptions = if (owner.currentState.isArrival) {
            DateOptions.Arrival(owner.currentState.dateTime.toInstant())
        } else {
            DateOptions.Departure(owner.currentState.dateTime.toInstant())
        }
        val flight = owner.currentState.flight
        // The fourth argument is always passed as null from this caller.
        val resource = owner.searchRoutes.search(
            origin,
            destination,
            transportModes,
            null,
            dateOptions,
            flight,
            preferences.value.searchOption
        )

        when (resource) {
            // Nothing is written here, so isLoading stays true.
            Resource.Loading -> Unit
            is Resource.Success -> {
                val data = resource.data
                owner.searchState.update {
                    // Preferences are read again inside the update, so a change made while the
                    // search ran is the one used here.
                    val preferredSearchResultType = owner.searchPreferences.value.preferredSearchResultType
                    val itineraries = data.itineraries
                    val results = itineraries.map { it.toSearchResult() }
                    // the best result for the preferred type is shown apart from the suggestions
                    val best = when (preferredSearchResultType) {
                        SearchResultType.RECOMMENDED ->
                            pickBestResult(results, itineraries, RecommendedCriterion)
                                ?.copy(types = setOf(SearchResultType.RECOMMENDED))
                        SearchResultType.FASTEST ->
                            pickBestResult(results, itineraries, FastestCriterion)
                                ?.copy(types = setOf(SearchResultType.FASTEST))
                        SearchResultType.CHEAPEST ->
                            pickBestResult(results, itineraries, CheapestCriterion)
                                ?.copy(types = setOf(SearchResultType.CHEAPEST))
                        SearchResultType.WALK_LESS ->
                            pickBestResult(results, itineraries, WalkLessCriterion)
                                ?.copy(types = setOf(SearchResultType.WALK_LESS))
                        SearchResultType.FEWER_TRANSFERS ->
                            pickBestResult(results, itineraries, FewerTransfersCriterion)
                                ?.copy(types = setOf(SearchResultType.FEWER_TRANSFERS))
                        SearchResultType.GREENEST ->
                            pickBestResult(results, itineraries, GreenestCriterion)
                                ?.copy(types = setOf(SearchResultType.GREENEST))
                        else -> null
                    }
                    // Copying into a set merges equal results before the best one is removed.
                    val suggested = results.toMutableSet()
                    // Drops every suggestion that the filter built from best matches, so the best
                    // result is not also listed as a suggestion. With a null best, what gets
                    // removed depends on SameResultFilter.
                    suggested.removeIf(SameResultFilter(best)::invoke)
                    // For example, four remaining results with one green route give one green
                    // entry and three others, all first tagged SUGGESTED.
                    val (greenRoutes, otherRoutes) = suggested
                        .map { it.copy(types = setOf(SearchResultType.SUGGESTED)) }
                        .toList()
                        .partition { it.itinerary.routeTemplate == ItineraryRouteTemplate.GreenRoute }
                    // A new state is built rather than copied, so isLoading and error take this
                    // constructor's defaults and do not keep the values set at the start.
                    SearchResultsState(
                        SearchResultGroups(
                            best,
                            greenRoutes.map { it.copy(types = setOf(SearchResultType.GREENEST)) },
                            otherRoutes,
                        )
                    )
                }
            }
            is Resource.Failure -> {
                val error = resource.error
                // Earlier groups are kept; only the loading flag and error change.
                owner.searchState.update { it.copy(isLoading = false, error = error) }
            }
        }
    }
}
