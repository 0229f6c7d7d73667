/*
 * Opens the trip history from the home's "Trip history" after signing in at a fixed location, once
 * the row "Harbour → Central Station" shows. The tests open a trip's detail and page through its
 * legs, pay the unpaid reserve R-1001 and find its ticket number, and check a bus trip shows no
 * ticket. The last one uses the status and date menus. act finds the single Compose node with a
 * given semantics action, a list's scroll or a pager's page, and returns its action to call.
 */
package app.trips

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.common.OnScreen
import app.common.main.MainActivity
import app.common.signIn
import app.meep.domain.models.coordinate.Coordinate
import backend.BackendStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric

/** The trip history from the home's "Trip history", signed in as the seed's traveller: its filters and reserves. */
@RunWith(AndroidJUnit4::class)
class TripHistoryTest {
    private val backend = BackendStandIn()

    @Before
    fun openTheHistory() {
        signIn(backend, at = Coordinate(35.17, 33.37))
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Lets the home settle so its "Trip history" entry can be clicked.
        OnScreen.settle()
        OnScreen.clickText("Trip history")
        OnScreen.awaitText("Harbour → Central Station")
    }

    @After
    fun stop() {
        stopKoin()
        backend.close()
    }

    /** Runs the semantics action [action] of the one node that has it (a list's or a pager's). */
    private fun <T : Function<Boolean>> act(action: androidx.compose.ui.semantics.SemanticsPropertyKey<androidx.compose.ui.semantics.AccessibilityAction<T>>) =
        OnScreen.nodes().mapNotNull { it.config.getOrNull(action)?.action }.single()

    @Test
    fun theScooterTripsBusLegOpensItsDetailWithBothLegsTheLineAndItsStops() {
        OnScreen.clickText("Old Town → Ledra Street")
        OnScreen.awaitText("Leg 1 of 2")
        OnScreen.awaitText("Scooter Share")
        // Moves the leg pager to the second leg, where the bus line and stops are.
        act(SemanticsActions.PageRight)()
        OnScreen.awaitText("L1 Central Station")
        OnScreen.awaitText("2 stops")
    }

    @Test
    fun theUnpaidReserveIsPaidFirstAndItsDetailReadAgainShowsTheTicketItHolds() {
        // The lazy list composes only rows near the screen; scrolling to index 3 brings the
        // reserve's row in, so clickText can find it.
        act(SemanticsActions.ScrollToIndex)(3)
        OnScreen.clickText("Central Station → Old Town")
        OnScreen.clickText("Pay first: 1.50 EUR")
        OnScreen.clickText("Pay now")
        OnScreen.await { !OnScreen.has("Pay first", substring = true) }
        val reserve = backend.data.getValue("reserves").first { it["token"] == "R-1001" }
        // Paying confirms the reserve in the backend.
        assertEquals(true, reserve["confirmed"])
        OnScreen.clickText("Ticket")
        // Reads the ticket number from the backend's nested record: one reserve leg with one leg
        // reserve whose travelTicket is shown. Each single fails if that count is not one.
        val ticket = ((reserve["reserveLegs"] as List<Map<*, *>>).single()["pelviNexLegReserves"] as List<Map<*, *>>).single()["travelTicket"]
        OnScreen.await { (ticket as Map<*, *>)["numBillete"] as String in OnScreen.text() }
    }

    @Test
    fun theBusTripWithoutATicketShowsItsLegsAndNoTicket() {
        OnScreen.clickText("Harbour → Central Station")
        OnScreen.awaitText("L2 Harbour")
        // A leading space, so any stop count matches.
        OnScreen.awaitText(" stops")
        assertFalse(OnScreen.has("Ticket"))
    }

    @Test
    fun theStatusMenuListsPastTripsAndTheDateMenuNarrowsThem() {
        // Each menu is opened by clicking its current value and then set by clicking an option.
        OnScreen.clickText("In progress")
        OnScreen.clickText("Past")
        OnScreen.awaitText("University → Harbour")
        OnScreen.clickText("Any time")
        OnScreen.clickText("Today")
        OnScreen.awaitText("You have no trips here")
    }
}
