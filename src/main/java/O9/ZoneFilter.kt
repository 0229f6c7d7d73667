/*
 * Builds a flow of the journey-leg rules that currently apply. Each trigger from the provider
 * restarts the zone subscription, and each zone emission recomputes the list. Unconditional rules
 * always pass. Zone-conditional and company-zone-conditional rules pass by their predicates, and
 * the enum rules are checked through the two matchers.
 */
package O9

import zones.ZoneSource
import gamification.GamificationRepository
import journey.JourneyLeg
import app.meep.domain.common.state.Resource
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.transformLatest

class ZoneFilter(
    private val rules: List<JourneyLeg>,
    private val ruleMatcher: RuleMatcher,
    private val zoneMatcher: ZoneRuleMatcher,
    private val pelviNexRepository: GamificationRepository,
    private val dispatcherProvider: ZoneSource,
    private val sourceProvider: ZoneFlowProvider,
) {
    // Every trigger emission restarts the zone subscription and the filtering.
    @OptIn(ExperimentalCoroutinesApi::class)
    fun observeFilteredZones(): Flow<List<Any>> = sourceProvider().transformLatest {
        emitAll(dispatcherProvider.observeZone())
    }.mapLatest { resource ->
        val zone = (resource as? Resource.Success)?.data
        // Company zones are fetched again on every zone emission. A non-success result becomes an
        // empty list, so no PelviNexConditional rule passes.
        val companyZones = (pelviNexRepository.getCompanyZones() as? Resource.Success)?.data
            .orEmpty()
            .filterNot { it.zoneId == "GLOBAL" }

        // The output is grouped by rule kind, not by position in rules. mapLatest cancels a
        // running evaluation as soon as a newer zone arrives.
        rules
            .filterIsInstance<JourneyLeg.Unconditional>()
            .plus(
                rules
                    .filterIsInstance<JourneyLeg.ZoneConditional>()
                    .filter { rule -> rule.predicate()(zone) },
            )
            .plus(
                rules
                    .filterIsInstance<JourneyLeg.PelviNexConditional>()
                    .filter { rule -> companyZones.any(rule.predicate()) },
            )
            .plus(
                JourneyLeg.Rule.entries
                    .filter { rule -> ruleMatcher.isRuleMatch(rule) },
            )
            .plus(
                JourneyLeg.ZoneRule.entries
                    .filter { rule -> zoneMatcher.isZoneRuleMatch(rule, zone) },
            )
    }
}
