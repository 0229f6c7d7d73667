package app.meep.filters

import app.meep.domain.models.pelviNex.TransportMode
import app.meep.domain.models.pelviNex.TransportType
import app.meep.domain.models.search.SearchResultType

/**
 * The user's trip search preferences: the transport types to plan with (none means all), the
 * backend's search option and the result type shown apart as the best.
 */
data class SearchFilters(
    val transportTypes: List<TransportType> = emptyList(),
    val searchOption: String? = null,
    val preferredSearchResultType: SearchResultType = SearchResultType.RECOMMENDED,
)

/** The transport modes planned under this type. */
val TransportType.transportModes: List<TransportMode>
    get() = TransportMode.entries.filter { TransportType.of(it) == this }
