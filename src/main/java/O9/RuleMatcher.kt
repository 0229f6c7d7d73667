/*
 * Declares a suspending check of whether a journey-leg rule currently applies.
 */
package O9

import journey.JourneyLeg

interface RuleMatcher {
    suspend fun isRuleMatch(rule: JourneyLeg.Rule): Boolean
}
