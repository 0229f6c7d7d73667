/*
 * Declares a suspending check of a zone rule against a possibly null zone.
 */
package O9

import journey.JourneyLeg
import app.meep.domain.models.zone.Zone

interface ZoneRuleMatcher {
    suspend fun isZoneRuleMatch(rule: JourneyLeg.ZoneRule, zone: Zone?): Boolean
}
