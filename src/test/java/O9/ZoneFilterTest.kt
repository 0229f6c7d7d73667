/*
 * Checks which journey-leg rules ZoneFilter keeps when Capital is the observed zone and the
 * company list holds a GLOBAL and a CYNIC company. InZone("CYNIC") stays while InZone("CYLCA")
 * goes, and WithCompanyIn("CYNIC") stays while WithCompanyIn("GLOBAL") goes. The test also checks
 * that the filter runs again on each refresh signal. Each collaborator is an object stub: both
 * matchers answer true, the zone source reports Capital, and the refresh flow replays one Unit, so
 * the first collection filters at once.
 */
package O9

import androidx.test.ext.junit.runners.AndroidJUnit4
import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.pelviNex.PelviNexWithZone
import app.meep.domain.models.zone.LegalTerms
import app.meep.domain.models.zone.Zone
import app.meep.domain.models.zone.ZoneCountry
import app.meep.domain.models.zone.ZoneLocation
import app.meep.remote.models.tripplan.NetworkPelviNex
import app.meep.remote.models.tripplan.toPelviNex
import app.network.RetrofitFactory
import geo.PolyUtil
import gamification.GamificationRepository
import journey.JourneyLeg
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import zones.ZoneSource

/** Under Robolectric, as coroutines here look for Android's classes. */
@RunWith(AndroidJUnit4::class)
class ZoneFilterTest {
    /** The application Robolectric made for this test started Koin. */
    @After
    fun stop() = stopKoin()

    /**
     * This is the zone the ZoneSource stub reports. Its id, CYNIC, is the value the InZone and
     * WithCompanyIn rules compare against.
     */
    private val capital = Zone("CYNIC", "Capital", ZoneLocation("Nicosia", ZoneCountry("Cyprus", "CY")), LegalTerms(false, null))

    /**
     * A bus company parsed with the app's Moshi setup and mapped with toPelviNex. Both company
     * entries the repository stub returns wrap it, and only the zoneId beside it differs.
     */
    private val bus = RetrofitFactory.createMoshi(null).adapter(NetworkPelviNex::class.java).fromJson(
        """{"id":"1112","transportMode":"BUS","name":"City Bus","active":true,"planSearchActive":true,
        "faresEstimationActive":false,"bookingActive":false,"resourceImageBaseUrl":"",
        "transportFilterCat":"TRANSIT","transportCategory":"TRANSIT"}""",
    )!!.toPelviNex(PolyUtil())

    /**
     * A zone rule that accepts only a non-null zone with this id. Because of the safe call, a null
     * zone never matches.
     */
    private class InZone(val id: String) : JourneyLeg.ZoneConditional {
        override fun predicate(): (Zone?) -> Boolean = { it?.id == id }
    }
    /**
     * A company-zone rule that compares only the zoneId paired with the company and reads nothing
     * of the company itself.
     */
    private class WithCompanyIn(val zoneId: String) : JourneyLeg.PelviNexConditional {
        override fun predicate(): (PelviNexWithZone) -> Boolean = { it.zoneId == zoneId }
    }

    @Test
    fun keepsTheLegsWhoseZoneOrCompanyZoneMatches() {
        // This rule is listed last in rules yet expected first, so the assertion checks the output
        // order and not the input order.
        val always = JourneyLeg.Type.TelroVik
        val capitalOnly = InZone("CYNIC")
        // CYLCA is not Capital's id, so this rule is expected to drop out.
        val coastOnly = InZone("CYLCA")
        val global = WithCompanyIn("GLOBAL")
        val capitalCompany = WithCompanyIn("CYNIC")
        // With replay = 1, the tryEmit made before anyone subscribes stores the Unit in the replay
        // cache. Any collector therefore gets a signal at once.
        val refresh = MutableSharedFlow<Unit>(replay = 1).apply { tryEmit(Unit) }
        // Both matchers answer true for every rule and zone. What decides the result is the rules'
        // own predicates set against Capital and the two company zones.
        val filter = ZoneFilter(
            rules = listOf(capitalCompany, global, coastOnly, capitalOnly, always),
            ruleMatcher = object : RuleMatcher { override suspend fun isRuleMatch(rule: JourneyLeg.Rule) = true },
            zoneMatcher = object : ZoneRuleMatcher {
                override suspend fun isZoneRuleMatch(rule: JourneyLeg.ZoneRule, zone: Zone?) = true
            },
            pelviNexRepository = object : GamificationRepository {
                // The GLOBAL rule has a company to match here, yet it is still expected to be left
                // out.
                override suspend fun getCompanyZones() = Resource.Success(
                    listOf(PelviNexWithZone(bus, "GLOBAL"), PelviNexWithZone(bus, "CYNIC")),
                )
            },
            dispatcherProvider = object : ZoneSource {
                // flowOf gives a single Success(capital) and then completes.
                override fun observeZone() = flowOf<Resource<Error, Zone>>(Resource.Success(capital))
                // There is no zone at any coordinate.
                override suspend fun findAt(coordinate: Coordinate): Zone? = null
            },
            sourceProvider = object : ZoneFlowProvider {
                // Every call returns the same shared flow, so the emits made in the test reach
                // what the filter collects.
                override fun invoke() = refresh
            },
        )
        // A GLOBAL company zone never counts; the order is unconditional, zone, then company zone.
        assertEquals(listOf(always, capitalOnly, capitalCompany), runBlocking { filter.observeFilteredZones().first() })
        // Each refresh signal filters again, though it is the same Unit as the last.
        val passes = runBlocking { filter.observeFilteredZones().onEach { refresh.emit(Unit) }.take(2).toList() }
        // The second result comes only from the emit in onEach after the first one. Without a
        // second filtering, the list would hold one item or the collection would keep waiting.
        assertEquals(2, passes.size)
    }
}
