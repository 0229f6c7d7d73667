package searchresults

import app.meep.domain.models.itinerary.Itinerary
import app.meep.domain.models.itinerary.ItineraryLeg
import app.meep.domain.models.search.SearchResult

/** The results of a search as shown: the [best] one for the preferred type, the green routes and the rest. */
data class SearchResultGroups(
    val best: SearchResult?,
    val greenest: List<SearchResult>,
    val other: List<SearchResult>,
)

/** How the best itinerary of a search is chosen: the smallest by this order. */
sealed class SearchCriterion(private val order: Comparator<Itinerary>) : Comparator<Itinerary> by order

/** The backend's overall score, highest first; the quicker one on a tie. */
object RecommendedCriterion : SearchCriterion(compareByDescending<Itinerary> { it.attributes.meepness }.thenBy { it.duration })

object FastestCriterion : SearchCriterion(compareBy { it.duration })

/** An itinerary without a fare comes last. */
object CheapestCriterion : SearchCriterion(compareBy(nullsLast()) { it.itineraryFare?.price?.quantity })

object WalkLessCriterion : SearchCriterion(compareBy { it.legs.filterIsInstance<ItineraryLeg.WalkingLeg>().sumOf { leg -> leg.distance } })

/** Counted by rides: every leg that isn't on foot. */
object FewerTransfersCriterion : SearchCriterion(compareBy { it.legs.count { leg -> leg !is ItineraryLeg.WalkingLeg } })

/** The least CO2; an itinerary without a figure comes last. */
object GreenestCriterion : SearchCriterion(compareBy(nullsLast()) { it.co2eq })

/** The result of the best itinerary by [criterion]; [results] and [itineraries] are in the same order. */
fun pickBestResult(results: List<SearchResult>, itineraries: List<Itinerary>, criterion: SearchCriterion): SearchResult? =
    itineraries.indices.minWithOrNull { a, b -> criterion.compare(itineraries[a], itineraries[b]) }?.let(results::getOrNull)

/** Matches the results of the same itinerary as [result] (whatever their types); none when it is null. */
class SameResultFilter(private val result: SearchResult?) {
    fun invoke(other: SearchResult): Boolean = result != null && other.id == result.id
}
