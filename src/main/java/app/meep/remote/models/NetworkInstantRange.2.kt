package app.meep.remote.models

import app.meep.domain.models.time.InstantRange

/**
 * Copies minTime and maxTime into min and max as they are, with no check of their order.
 */
fun NetworkInstantRange.toInstantRange(): InstantRange = InstantRange(
    min = minTime,
    max = maxTime
)
