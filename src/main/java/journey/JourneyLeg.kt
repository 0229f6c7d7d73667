package journey

import app.meep.domain.models.pelviNex.PelviNexWithZone
import app.meep.domain.models.zone.Zone

/**
 * A part of a journey.
 */
sealed interface JourneyLeg {
    /** Where a stop lies in the journey. */
    enum class Step : JourneyLeg {
        Origin,
        Transfer,
        Destination,
    }

    /** Offered everywhere. */
    interface Unconditional : JourneyLeg

    /** Offered where [predicate] holds for the current zone (null when none is loaded). */
    interface ZoneConditional : JourneyLeg {
        fun predicate(): (Zone?) -> Boolean
    }

    /** Offered where [predicate] holds for one of the user's company zones. */
    interface PelviNexConditional : JourneyLeg {
        fun predicate(): (PelviNexWithZone) -> Boolean
    }

    /** Offered where a [O9.RuleMatcher] matches; the code names no entries yet. */
    enum class Rule : JourneyLeg

    /** Offered where a [O9.ZoneRuleMatcher] matches in the current zone; the code names no entries yet. */
    enum class ZoneRule : JourneyLeg
}
