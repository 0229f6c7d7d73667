package app.meep.data

import androidx.test.ext.junit.runners.AndroidJUnit4
import app.meep.data.resources.GeocodeRepository
import app.meep.data.resources.MapResourcesRepository
import app.meep.data.resources.StopResourceStore
import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.MeepResource
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.geometry.CoordinateBounds
import app.meep.domain.models.pelviNex.TransportType
import backend.BackendStandIn
import fare.FareEstimator
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import settings.AppSettings
import zones.ZoneSource

/** The home map's data, from the stand-in through the app's own Koin wiring. */
@RunWith(AndroidJUnit4::class)
class MapResourcesTest {
    private val backend = BackendStandIn()
    /**
     * Filled in start from the global context current for this test; stop ends that context.
     */
    private lateinit var koin: Koin

    private val oldTown = CoordinateBounds(Coordinate(35.165, 33.355), Coordinate(35.19, 33.385))
    private val university = CoordinateBounds(Coordinate(35.14, 33.40), Coordinate(35.15, 33.415))

    @Before
    fun start() {
        koin = GlobalContext.get()
        koin.get<AppSettings>().setBaseUrl(backend.baseUrl)
    }

    @After
    fun stop() {
        stopKoin()
        backend.close()
    }

    /**
     * Queries one box and returns its ids as a set; each result is cast to a single item, so a
     * cluster or a failure makes the cast throw. Zoom defaults to 15.
     */
    private fun ids(bounds: CoordinateBounds, filters: Set<TransportType> = emptySet(), zoom: Float = 15f) =
        runBlocking { koin.get<MapResourcesRepository>().getResources(bounds, zoom, filters) }
            .let { (it as Resource.Success).data.resources.map { r -> (r as MeepResource.Item.Single).id }.toSet() }

    @Test
    fun eachAreaAndFilterGivesItsOwnResources() {
        assertEquals(setOf("S101", "S102", "B1", "K1", "P1"), ids(oldTown))
        assertEquals(setOf("S201", "K2", "C1", "B2"), ids(university))
        assertEquals(setOf("S101", "S102"), ids(oldTown, setOf(TransportType.Transit)))
        // A filter keeps only the matching type: the two stops for transit, only K1 for shared
        // vehicles.
        assertEquals(setOf("K1"), ids(oldTown, setOf(TransportType.VehicleSharing)))
        // The stops loaded are kept for search by code or name.
        assertEquals(listOf("S101"), koin.get<StopResourceStore>().findStopResources("1112", "centr").map { it.id })

        val both = CoordinateBounds(Coordinate(35.14, 33.355), Coordinate(35.19, 33.415))
        // Both areas at zoom 10 with the transit filter come back as one cluster instead of single
        // items.
        val far = runBlocking { koin.get<MapResourcesRepository>().getResources(both, 10f, setOf(TransportType.Transit)) }
        val cluster = (far as Resource.Success).data.resources.single() as MeepResource.Cluster
        // The cluster reports how many points it stands for rather than listing them.
        assertEquals(5, cluster.clusterPointCount)
    }

    @Test
    fun aBoxTooLargeGivesTheBackendsError() {
        val country = CoordinateBounds(Coordinate(34.5, 32.2), Coordinate(35.7, 34.6))
        val result = runBlocking { koin.get<MapResourcesRepository>().getResources(country, 8f, emptySet()) }
        // A refused box comes back as a Failure whose Api error carries the backend's code.
        assertEquals("AREA_TOO_LARGE", ((result as Resource.Failure).error as Error.Api).code)
    }

    @Test
    fun theZoneAndAddressOfAPoint() = runBlocking {
        val zones = koin.get<ZoneSource>()
        val capital = zones.findAt(Coordinate(35.17, 33.36))!!
        assertEquals("CYNIC", capital.id)
        // A zone's bounds may be null, hence the safe call.
        assertEquals(Coordinate(35.10, 33.28), capital.bounds?.lowerLeft)
        assertNull(zones.findAt(Coordinate(34.0, 32.0)))
        // In this fresh graph the first value of observeZone is a NotFound failure.
        assertEquals(Resource.Failure(Error.NotFound), zones.observeZone().first())

        val geocode = koin.get<GeocodeRepository>()
        val place = geocode.reverseGeocode(Coordinate(35.1741, 33.3616)) as Resource.Success
        assertEquals("Ledra Street 12, Nicosia", place.data.address)
        // A point with no address gives NotFound rather than an empty address.
        assertEquals(Resource.Failure(Error.NotFound), geocode.reverseGeocode(Coordinate(35.0, 33.0)))
    }

    @Test
    fun aVehicleFareIsItsPriceAMinuteForTheRide() = runBlocking {
        val fares = koin.get<FareEstimator>()
        val estimate = fares.estimate(Coordinate(35.18, 33.37), "3001", "K1") as Resource.Success
        // The expected fare is the per-minute price times the ride's minutes; at 0.15 a minute,
        // 1.5 is ten minutes.
        assertEquals(1.5, estimate.data.fare!!.price.quantity, 0.001)
        // An unknown vehicle id gives a failure, not a zero fare.
        assertTrue(fares.estimate(Coordinate(35.18, 33.37), "3001", "K9") is Resource.Failure)
    }
}
