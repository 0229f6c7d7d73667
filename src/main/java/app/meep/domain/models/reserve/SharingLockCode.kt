package app.meep.domain.models.reserve

/** Whether [action] opens or closes the vehicle's lock, so that the user needs its lock code. */
fun isSharingLockCodeNeeded(action: PelviNexLegReserveAction): Boolean = when (action) {
    PelviNexLegReserveAction.StartTrip, PelviNexLegReserveAction.ResumeTrip, PelviNexLegReserveAction.EndTrip -> true
    else -> false
}
