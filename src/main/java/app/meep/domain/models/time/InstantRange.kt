/*
 * Pairs a start and end Instant as one Serializable value.
 */
package app.meep.domain.models.time

import java.io.Serializable
import java.time.Instant

data class InstantRange(
    val from: Instant,
    val to: Instant,
) : Serializable
