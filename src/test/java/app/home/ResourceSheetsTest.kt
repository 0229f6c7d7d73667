package app.home

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.common.OnScreen
import app.common.signIn
import app.common.main.MainActivity
import app.meep.domain.models.coordinate.Coordinate
import backend.BackendStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric

/** Each resource's sheet, opened from the home map's list at the user's location, signed in as the seed's user. */
@RunWith(AndroidJUnit4::class)
class ResourceSheetsTest {
    private val backend = BackendStandIn()
    /**
     * Latitude and longitude pairs the signed-in user is placed at; which resources the list
     * offers depends on where the user is.
     */
    private val oldTown = Coordinate(35.1725, 33.3617)
    private val university = Coordinate(35.147, 33.407)
    private val stadium = Coordinate(35.16, 33.392)

    @After
    fun stop() {
        // Koin's global context is stopped so it does not carry over into the next test.
        stopKoin()
        backend.close()
    }

    /**
     * Signs in at the given location before the activity is built, so the home starts signed in
     * with the user there, then opens the resources list and taps the entry titled as given,
     * returning the activity.
     */
    private fun openSheet(at: Coordinate, title: String): MainActivity {
        signIn(backend, at)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        OnScreen.clickDescription("Resources list")
        // The list fills asynchronously, so the title is awaited before it is clicked.
        OnScreen.awaitText(title)
        OnScreen.clickText(title)
        return activity
    }

    private fun resource(id: String) = backend.data.getValue("mapResources").single { it["id"] == id }

    @Test
    fun aBicycleStationIsBookedAndItsBicycleRidden() {
        openSheet(oldTown, "Eleftheria Square")
        OnScreen.awaitText("Station Eleftheria Square")
        assertTrue(OnScreen.has("EB-201") && OnScreen.has("42%"))
        OnScreen.awaitText("4242")
        OnScreen.clickText("Book")
        // The booking is confirmed on the backend side by station B1's available count reaching 4,
        // not only by the screen.
        OnScreen.await { resource("B1")["availableResources"] == 4 }
        // The booked bicycle's leg opens, with its lock code and its controls.
        OnScreen.awaitText("Your vehicle is reserved")
        val trip = backend.data.getValue("legTrips").single { it["vehicle"] == "B1" }
        OnScreen.awaitText("Lock code: ${trip["lockCode"]}")
        OnScreen.clickText("Start trip")
        OnScreen.awaitText("Trip in progress")
        OnScreen.clickText("End trip")
        OnScreen.awaitText("Trip finished")
        assertEquals("COMPLETED", trip["status"])
    }

    @Test
    fun aScooterIsReservedAfterTheTermsAndTheFee() {
        val activity = openSheet(Coordinate(35.18, 33.37), "Scooter One")
        OnScreen.awaitText("SC-0042")
        // The app has no price list: the price is plain text.
        assertTrue(OnScreen.withText("0.15 a minute").single().config.getOrNull(SemanticsActions.OnClick) == null)
        OnScreen.awaitText("4242")
        OnScreen.clickText("I accept the terms")
        OnScreen.clickText("Book")
        OnScreen.awaitText("Pre-authorization")
        OnScreen.clickText("Reserve")
        OnScreen.await { backend.data.getValue("reserves").any { it["vehicleId"] == "K1" && it["confirmed"] == true } }
        // The reserve's leg opens: the vehicle held for the user.
        OnScreen.awaitText("Your vehicle is reserved")
        // Going back from the leg returns to the scooter's sheet, where a second booking is then
        // attempted.
        activity.onBackPressedDispatcher.onBackPressed()
        OnScreen.awaitText("SC-0042")
        // A payment method gone meanwhile: the backend refuses the next reserve and the sheet asks for one.
        backend.data.getValue("paymentMethods").clear()
        OnScreen.clickText("Book")
        OnScreen.awaitText("No payment method")
    }

    @Test
    fun aGroupShowsTheDeparturesOfItsStops() {
        openSheet(stadium, "Stadium · Stadium Express")
        OnScreen.awaitText("Stops at this place")
        OnScreen.awaitText("L3")
        // substring = true lets L4 match inside a longer text, unlike the exact wait for L3.
        assertTrue(OnScreen.has("L4", substring = true))
    }

    @Test
    fun aCarParkShowsItsSpaces() {
        openSheet(oldTown, "Municipal Car Park")
        OnScreen.awaitText("Free spaces: 120")
    }

    @Test
    fun aChargingPointShowsItsPlugs() {
        openSheet(university, "Town Hall Charger")
        OnScreen.awaitText("CCS (CCS, 50 kW)")
        assertTrue(OnScreen.has("Available"))
    }
}
