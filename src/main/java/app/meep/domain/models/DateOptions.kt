package app.meep.domain.models

import java.time.Instant

/**
 * When a trip is searched for: leaving at, or arriving by, [instant].
 */
sealed class DateOptions {
    abstract val instant: Instant

    data class Departure(override val instant: Instant = Instant.now()) : DateOptions()

    data class Arrival(override val instant: Instant) : DateOptions()
}
