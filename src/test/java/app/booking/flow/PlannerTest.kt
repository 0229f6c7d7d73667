package app.booking.flow

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.compose.runtime.mutableStateOf
import app.analytics.screens.AnalyticsTracker
import app.common.OnScreen
import app.meep.domain.models.Place
import app.meep.domain.models.coordinate.Coordinate
import backend.BackendStandIn
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import routes.RouteSettings
import settings.AppSettings
import zones.ZoneSource

/** The trip planner over the app's Koin modules and the backend stand-in: its origin from the location, its search. */
@RunWith(AndroidJUnit4::class)
class PlannerTest {
    private val backend = BackendStandIn()
    private val ledra = Coordinate(35.174, 33.3615)

    @After
    fun stop() {
        stopKoin()
        backend.close()
    }

    /** A planner in the zone found at Ledra Street, with the user at [position]. */
    private fun planner(position: Coordinate): PlannerViewModel {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val koin = GlobalContext.get()
        koin.get<AppSettings>().setBaseUrl(backend.baseUrl)
        runBlocking { koin.get<ZoneSource>().findAt(ledra) }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).apply {
            setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = position.lat
                longitude = position.lon
                time = System.currentTimeMillis()
            })
        }
        return PlannerViewModel(
            LocationPermission(koin.get()), PlaceLocations(koin.get(), koin.get()), CoverageChecker(koin.get()),
            koin.get(), koin.get(), koin.get(),
        )
    }

    @Test
    fun theOriginIsTheUsersLocationAndTheSearchListsTheOperatorsOfItsLegs() {
        val planner = planner(ledra)
        OnScreen.await { planner.currentState.origin?.coordinate == ledra }

        planner.launchNavigation(false, planner.currentState.origin!!, Place("University", Coordinate(35.1455, 33.4095)))
        OnScreen.await { planner.currentState is ItinerarySearchState.Results }
        val results = planner.currentState as ItinerarySearchState.Results
        assertTrue(results.itinerary != null && results.operators.isNotEmpty())
        assertEquals(results.operators.distinct(), results.operators)
    }

    @Test
    fun aLocationOutsideTheZoneLeavesTheOriginUnset() {
        val planner = planner(Coordinate(34.9167, 33.6333))
        OnScreen.settle(2_000)
        assertNull(planner.currentState.origin)
    }

    @Test
    fun aPlacePickedNearTheOriginShowsItsRouteAndAFarOneIsPlanned() {
        val koin = GlobalContext.get()
        planner(ledra)
        val map = MapViewModel(
            koin.get(), StringResources(ApplicationProvider.getApplicationContext()), koin.get(), koin.get(), koin.get(),
            RouteSettings(), koin.get(),
        )
        map.selectPlace(Place("Ledra Street", ledra))
        val near = Coordinate(35.176, 33.362)
        val picked = mutableStateOf<SelectedPlaceState>(SelectedPlaceState.Selecting(false, Place("Near", near)))
        var left = false
        val pick = PlaceSelectionLambda(map, object : AnalyticsTracker {}, { left = true }, mutableStateOf(map.currentState), picked)

        pick()
        val shown = runBlocking { withTimeout(5_000) { map.commands.first { it is BookingAction.ShowJourneyAndBottomSheet } } }
        assertEquals(BookingAction.ShowJourneyAndBottomSheet(ledra, near), shown)
        assertTrue(map.currentState is MapUiState.SelectedPlaceMapState && !left)

        picked.value = SelectedPlaceState.Selecting(false, Place("University", Coordinate(35.1455, 33.4095)))
        pick()
        OnScreen.await { left && map.currentState is MapUiState.SearchResult }
    }
}
