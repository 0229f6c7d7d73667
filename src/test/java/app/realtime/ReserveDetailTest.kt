package app.realtime

import androidx.navigation.fragment.NavHostFragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.common.OnScreen
import app.common.R
import app.common.main.MainActivity
import app.common.signIn
import app.meep.domain.models.airport.Flight
import app.meep.domain.models.airport.FlightNumberReference
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.reserve.ReserveToken
import app.navigation.HomeFragment
import app.navigation.screens.ReserveTokenRoute
import backend.BackendStandIn
import java.time.LocalDateTime
import navigation.Routes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import sources.FlightSource

/**
 * The seed's unpaid bus reserve on its detail screen, as a booking opens it: its leg and stops, cancelled through
 * the backend stand-in (TripHistoryTest pays it first); its flight; the taxi reserve's "I am here".
 */
@RunWith(AndroidJUnit4::class)
class ReserveDetailTest {
    private val backend = BackendStandIn()
    /**
     * Set in openTheReserve; every route and navigation call goes through its Compose controller.
     */
    private lateinit var home: HomeFragment
    /**
     * Each access finds the record again in the backend's current data; writes to it change what
     * the backend answers.
     */
    private val reserve get() = backend.data.getValue("reserves").first { it["token"] == "R-1001" }
    private val route get() = home.navigation!!.navController.currentDestination?.route
    private val taxiTrip get() = backend.data.getValue("trips").first { it["reserveToken"] == "R-1010" }

    /** Opens the seed's taxi reserve, its vehicle waiting at the pickup point (it set off 130 s ago). */
    private fun openTheTaxiAtThePickup() {
        // 130_000 ms is 130 s.
        taxiTrip["startedAt"] = System.currentTimeMillis() - 130_000
        // Opens a second reserve over the first one's detail.
        ReserveTokenRoute(home.navigation!!)(ReserveToken("R-1010"))
        OnScreen.awaitText("at pickup point")
        OnScreen.clickText("I am here")
    }

    @Before
    fun openTheReserve() {
        signIn(backend, at = Coordinate(35.17, 33.37))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        home = host.childFragmentManager.primaryNavigationFragment as HomeFragment
        // Lets the home finish starting before its navigation is used.
        OnScreen.settle()
        ReserveTokenRoute(home.navigation!!)(ReserveToken("R-1001"))
        OnScreen.awaitText("L1 Old Town")
    }

    @After
    fun stop() {
        stopKoin()
        backend.close()
    }

    @Test
    fun theReserveShowsItsLegsStopsAndIsCancelledAndItsScreenClosed() {
        OnScreen.awaitText("2 stops")
        OnScreen.clickText("Cancel trip")
        OnScreen.clickText("Yes, cancel it")
        // Leaving the detail route is the sign the screen closed after cancelling.
        OnScreen.await { route != Routes.RouteReserve.ReserveDetail.pattern }
        assertEquals(true, reserve["fullyCancelled"])
    }

    @Test
    fun aReserveThatCanNoLongerBeCancelledSaysSoAndStays() {
        // Changed before the buttons are clicked, so the backend refuses the cancel that follows.
        reserve["cancelable"] = false
        OnScreen.clickText("Cancel trip")
        OnScreen.clickText("Yes, cancel it")
        OnScreen.awaitText("The reserve can no longer be cancelled")
        assertEquals(Routes.RouteReserve.ReserveDetail.pattern, route)
        assertEquals(false, reserve["fullyCancelled"])
    }

    @Test
    fun theTaxiWaitingAtThePickupIsToldIAmHereAndTheRideStarts() {
        openTheTaxiAtThePickup()
        OnScreen.clickText("Accept")
        // The home's "Trip in progress" may show as well: the button going is the ride's start.
        OnScreen.await { !OnScreen.has("I am here") }
        assertTrue(OnScreen.has("in progress", substring = true))
        assertNotNull(taxiTrip["hereAt"])
    }

    @Test
    fun iAmHereAfterTheRideLeftSaysSo() {
        openTheTaxiAtThePickup()
        // Moved to 200 s after the screen opened, so the app had shown the pickup state, but the
        // backend answers that the vehicle left.
        taxiTrip["startedAt"] = System.currentTimeMillis() - 200_000
        OnScreen.clickText("Accept")
        OnScreen.awaitText("The vehicle is not waiting at the pickup point")
        assertNull(taxiTrip["hereAt"])
    }

    @Test
    fun theZonesLegalTextsStillToAcceptShowOverTheReserve() {
        OnScreen.awaitText("To reserve, accept the operator's terms and privacy notice.")
        OnScreen.awaitText("Privacy")
    }

    @Test
    fun theFlightTheTripWasSearchedForShowsOnItsLegs() {
        val flight = Flight(
            FlightNumberReference("AB123"), null, "AB", "123", "LCA", LocalDateTime.of(2026, 1, 5, 11, 0), "ATH",
            "Scheduled", "T1", "B7", Coordinate(34.875, 33.624), null,
        )
        // Selected in the FlightSource Koin holds, and the same reserve is then opened again so
        // its legs read the flight.
        GlobalContext.get().get<FlightSource>().select(flight)
        ReserveTokenRoute(home.navigation!!)(ReserveToken("R-1001"))
        OnScreen.awaitText("Flight AB123 to ATH")
        OnScreen.awaitText("Scheduled · T1 · B7")
    }
}
