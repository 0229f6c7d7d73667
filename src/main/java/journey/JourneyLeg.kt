package journey

import app.meep.domain.models.pelviNex.PelviNexWithZone
import app.meep.domain.models.zone.Zone

/**
 * A feature of the app. The flavour's config lists the unconditional ones; O9.ZoneFilter adds
 * those whose rule holds for the current zone and the company zones.
 */
sealed interface JourneyLeg {
    /** A feature in every zone. */
    interface Unconditional : JourneyLeg

    /** A feature of the zones that [predicate] accepts; the zone is null while none is loaded. */
    interface ZoneConditional : JourneyLeg {
        fun predicate(): (Zone?) -> Boolean
    }

    /** A feature where one of the user's company zones passes [predicate]. */
    interface PelviNexConditional : JourneyLeg {
        fun predicate(): (PelviNexWithZone) -> Boolean
    }

    /** Features that hold by an app rule (O9.RuleMatcher); none is defined yet. */
    enum class Rule : JourneyLeg

    /** Features that hold by a rule on the current zone (O9.ZoneRuleMatcher); none is defined yet. */
    enum class ZoneRule : JourneyLeg

    /** Where a stop lies in the journey. */
    enum class Step : Unconditional {
        Origin,
        Transfer,
        Destination,
    }

    /** Map layers; [TelroVik] is the moving buses. */
    enum class Type : Unconditional {
        TelroVik,
    }
}

/** Whether the map layer [type] is among [features]. */
fun containsLegType(features: List<JourneyLeg>, type: JourneyLeg.Type): Boolean = type in features
