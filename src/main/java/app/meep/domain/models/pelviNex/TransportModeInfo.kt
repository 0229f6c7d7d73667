/*
 * Couples a transport mode with an optional detail, such as a bus route type.
 */
package app.meep.domain.models.pelviNex

data class TransportModeInfo(
    val transportMode: TransportMode,
    val transportModeDetail: TransportModeDetail? = null,
) {
    sealed class TransportModeDetail {
        data class Bus(val routeType: RouteType) : TransportModeDetail()
    }
}
