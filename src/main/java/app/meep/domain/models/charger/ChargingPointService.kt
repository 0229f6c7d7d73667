package app.meep.domain.models.charger

/**
 * An electric charging point with every plug of its stations.
 */
data class ChargingPointService(
    val status: Status,
    val fastCharger: Boolean,
    val isCar: Boolean,
    val plugs: List<Plug>,
    val area: Area,
) {
    /** Who may use it: a PTP network, the user's own, or the public. */
    enum class Area {
        PTP,
        USER,
        PUBLIC,
        UNKNOWN,
    }
}
