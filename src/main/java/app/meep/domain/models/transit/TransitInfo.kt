/*
 * Wraps the list of stop times that make up transit information.
 */
package app.meep.domain.models.transit

data class TransitInfo(
    val times: List<StopTimeInfo>,
)
