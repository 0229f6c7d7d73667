/*
 * Turns raw action names into domain actions, dropping and logging any name it does not know.
 */
@file:JvmName("NetworkTripStatusActionsKt")

package app.meep.remote.models.tripstatus

import app.meep.domain.models.reserve.Action
import app.meep.domain.models.reserve.ReserveLegActions
import logging.LoggerHolder

/**
 * Matching is exact and case-sensitive, so "ScanQR" counts as unknown.
 */
fun NetworkTripStatusActions.toDomain(): ReserveLegActions {
    return ReserveLegActions(
        actions = actions.mapNotNull { action ->
            when (action) {
                "scanqr" -> Action.SCAN_QR
                "ticket" -> Action.SHOW_TICKET
                else -> {
                    // The logger may be null, so logging is then skipped; returning null drops the
                    // entry, e.g. ["scanqr", "x"] yields [SCAN_QR].
                    LoggerHolder.logger?.log("NetworkTripStatus action not recognized: $action")
                    null
                }
            }
        }
    )
}
