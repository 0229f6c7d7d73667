package searchresults

import app.meep.domain.models.Fare
import app.meep.domain.models.gamification.GamificationScore
import java.util.Date

/**
 * One trip as a search result row shows it: [duration] in milliseconds, [emissions] in kilograms
 * of CO2 (null where unknown); [header] titles it where a results list shows it on its own.
 */
data class SearchResult(
    val departure: Date,
    val arrival: Date,
    val duration: Long,
    val fare: Fare?,
    val emissions: Double?,
    val legs: List<SearchResultLeg>,
    val gamificationScore: GamificationScore?,
    val header: String = "",
)
