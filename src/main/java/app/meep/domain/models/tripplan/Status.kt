package app.meep.domain.models.tripplan

/**
 * Where a trip on the go stands, from the request to its end.
 */
enum class Status {
    Requested,
    Accepted,
    GoToPickupPoint,
    AtPickupPoint,
    InProgress,
    Pause,
    /** The user asked to end the trip; the operator has not yet confirmed it. */
    FinishRequested,
    Completed,
    Cancelled,
    Unknown;

    /** The trip can still be cancelled until the ride has started. */
    fun isCancellable(): Boolean = this in setOf(Requested, Accepted, GoToPickupPoint, AtPickupPoint)

    /** The trip is over: ridden to its end. */
    fun isFinished(): Boolean = this == Completed
}
