/*
 * Pairs one pattern with the stop times reported for it.
 */
package app.meep.remote.models.stop

data class NetworkPatternStopTimes(
    val pattern: NetworkPattern,
    val times: List<NetworkStopTime>
)
