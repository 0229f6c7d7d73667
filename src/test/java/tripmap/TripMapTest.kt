package tripmap

import androidx.navigation.fragment.NavHostFragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.auth.AuthRepository
import app.common.OnScreen
import app.common.R
import app.common.main.MainActivity
import app.meep.domain.models.PlaceType
import app.meep.domain.models.coordinate.Coordinate
import app.navigation.HomeFragment
import backend.BackendStandIn
import kotlinx.coroutines.runBlocking
import navigation.Routes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric

/** The map of the seed's scooter leg (R-1020), opened from the trip history: its places, centring, cancelling. */
@RunWith(AndroidJUnit4::class)
class TripMapTest {
    private val backend = BackendStandIn()
    /**
     * The test expects both the pickup marker and the untyped (null) vehicle marker at this point.
     */
    private val vehicle = Coordinate(35.18, 33.37)
    private val dropoff = Coordinate(35.1725, 33.3617)
    private lateinit var home: HomeFragment

    @Before
    fun openTheLeg() {
        val koin = GlobalContext.get()
        koin.get<settings.AppSettings>().setBaseUrl(backend.baseUrl)
        runBlocking { koin.get<AuthRepository>().login("traveller@example.com", "Secret123") }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        home = host.childFragmentManager.primaryNavigationFragment as HomeFragment
        // Runs the main looper frame by frame and lays out the home's Compose views before
        // navigation is dereferenced.
        OnScreen.settle()
        home.navigation!!.navigate(Routes.RouteTrips.History)
        OnScreen.awaitText("Ledra Street → Old Town")
        OnScreen.clickText("Ledra Street → Old Town")
        OnScreen.awaitText("Your vehicle is reserved")
    }

    @After
    fun stop() {
        stopKoin()
        backend.close()
    }

    private fun tripMap(): LegReserveViewModel {
        val store = home.navigation!!.navController.currentBackStackEntry!!.viewModelStore
        // The store's keys are not known here, so the view model is found by its type;
        // firstNotNullOf throws if the entry holds none.
        return store.keys().firstNotNullOf { store[it] as? LegReserveViewModel }
    }

    @Test
    fun theMapMarksThePickupDropOffAndVehicleAndCentresOnTheVehicle() {
        OnScreen.await { tripMap().currentState.places.markers.map { it.type to it.coordinate }.toSet() == setOf(PlaceType.Origin to vehicle, PlaceType.Destination to dropoff, null to vehicle) }

        // Clears any earlier command, so the await below can only match the one that the click
        // sets.
        tripMap().pendingCommand = null
        OnScreen.clickDescription("Centre on the vehicle")
        OnScreen.await { tripMap().pendingCommand == TripScreenCommand.CenterIntoBoundsCommand(listOf(vehicle, vehicle)) }
    }

    @Test
    fun cancellingAStartedTripIsRefusedAndTheMapStaysOpen() {
        OnScreen.clickText("Start trip")
        OnScreen.awaitText("Trip in progress")

        // Calls the view model directly; the backend's only leg trip must keep IN_PROGRESS, and
        // the route must stay on the leg.
        runBlocking { tripMap().cancelTrip() }
        OnScreen.settle()
        assertFalse(tripMap().currentState.isLoading)
        assertEquals("IN_PROGRESS", backend.data.getValue("legTrips").single()["status"])
        assertEquals(Routes.RouteReserve.PelviNexLeg.pattern, home.navigation!!.navController.currentDestination?.route)
        OnScreen.awaitText("Trip in progress")
    }
}
