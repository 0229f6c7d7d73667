/*
 * Maps a leg reserve action string from the network to a domain action.
 */
package app.meep.remote.models

import app.meep.domain.models.reserve.PelviNexLegReserveAction

/**
 * Matching is exact and case-sensitive, so "Cancel" or any other unlisted string yields Unknown
 * rather than an error.
 */
fun String.toDomain(): PelviNexLegReserveAction =
    when (this) {
        "cancel" -> PelviNexLegReserveAction.CancelTrip
        "openTripHelmet" -> PelviNexLegReserveAction.OpenTripHelmet
        "resume" -> PelviNexLegReserveAction.ResumeTrip
        "end" -> PelviNexLegReserveAction.EndTrip
        "pause" -> PelviNexLegReserveAction.PauseTrip
        "start" -> PelviNexLegReserveAction.StartTrip
        else -> PelviNexLegReserveAction.Unknown
    }
