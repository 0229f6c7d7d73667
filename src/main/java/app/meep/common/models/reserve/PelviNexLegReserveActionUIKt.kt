/*
 * Maps each domain reserve action onto the UI action of the same name.
 */
package app.meep.common.models.reserve

import app.meep.domain.models.reserve.PelviNexLegReserveAction

/**
 * The when has no else branch, so a new domain action stops this from compiling until it is
 * mapped, and Unknown passes through as its own UI value rather than serving as a default.
 */
fun PelviNexLegReserveAction.toUI(): PelviNexLegReserveActionUI =
    when (this) {
        PelviNexLegReserveAction.StartTrip -> PelviNexLegReserveActionUI.StartTrip
        PelviNexLegReserveAction.EndTrip -> PelviNexLegReserveActionUI.EndTrip
        PelviNexLegReserveAction.ResumeTrip -> PelviNexLegReserveActionUI.ResumeTrip
        PelviNexLegReserveAction.PauseTrip -> PelviNexLegReserveActionUI.PauseTrip
        PelviNexLegReserveAction.CancelTrip -> PelviNexLegReserveActionUI.CancelTrip
        PelviNexLegReserveAction.OpenTripHelmet -> PelviNexLegReserveActionUI.OpenTripHelmet
        PelviNexLegReserveAction.Unknown -> PelviNexLegReserveActionUI.Unknown
    }
