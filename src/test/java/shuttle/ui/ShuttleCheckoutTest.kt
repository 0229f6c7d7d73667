/*
 * Drives shuttle booking in two ways. The first test signs in near the stops and opens the shuttle
 * from MainActivity. It then walks stop choice, the passenger counter, checkout and payment,
 * checking that zero passengers is refused and that the backend's only shuttle booking records the
 * chosen payment method. The second test renders CheckoutForm alone in a ComponentActivity. There
 * the CheckoutSelection is held in Compose state that one of the form's callbacks replaces, so
 * taps go through the form's own update path.
 */
package shuttle.ui

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.common.OnScreen
import app.common.main.MainActivity
import app.common.signIn
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.resource.StopResource
import backend.BackendStandIn
import checkout.CheckoutSelection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric

/** The shuttle from the home's shuttle chip: stops, passengers, checkout, booking. */
@RunWith(AndroidJUnit4::class)
class ShuttleCheckoutTest {
    private val backend = BackendStandIn()

    @After
    fun stop() {
        stopKoin()
        backend.close()
    }

    @Test
    fun booksAShuttleSeatAndIsRefusedWithNoPassengers() {
        signIn(backend, at = Coordinate(35.17, 33.37))
        Robolectric.buildActivity(MainActivity::class.java).setup()
        OnScreen.awaitText("Shuttle")
        OnScreen.clickText("Shuttle")
        OnScreen.awaitText("Book a seat")
        OnScreen.clickText("Continue")

        OnScreen.awaitText("Solomou Square")
        OnScreen.clickText("Solomou Square")
        // The drop-offs reached from the pick-up follow the pick-ups, which list the airport too.
        OnScreen.await { OnScreen.withText("Larnaca Airport").size == 2 }
        OnScreen.click(OnScreen.withText("Larnaca Airport").last())
        OnScreen.awaitText("Passengers: 1")
        // The counter starts at 1, so one tap on − brings it to 0, which the next Continue must
        // refuse.
        OnScreen.clickText("−")
        OnScreen.awaitText("Passengers: 0")
        OnScreen.clickText("Continue")
        OnScreen.awaitText("Choose at least one passenger")

        OnScreen.clickText("+")
        OnScreen.awaitText("Passengers: 1")
        OnScreen.clickText("Continue")
        OnScreen.awaitText("Checkout")
        // The ○ prefix marks an unselected method and ● a selected one, so waiting for ● VISA
        // confirms the tap took effect.
        OnScreen.awaitText("○ VISA")
        OnScreen.clickText("○ VISA")
        OnScreen.awaitText("● VISA")
        OnScreen.clickText("Pay")
        OnScreen.awaitText("Purchase confirmed")
        // single() also requires exactly one booking to exist, so the refused attempt with no
        // passengers must not have created one.
        assertEquals("pm-visa", backend.data.getValue("shuttleBookings").single()["paymentMethod"])
    }

    /** The form over a selection alone: taking its pick-up again clears the drop-off, which stays offered to be taken again. */
    @Test
    fun theSelectionOnlyFormOffersItsDropOffAgain() {
        // Each stop gets an id, a name and the same fixed coordinate, with its other two arguments
        // null.
        val stop = { id: String, name: String -> StopResource(id, null, name, null, Coordinate(35.17, 33.37)) }
        var confirmed = false
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            var selection by remember { mutableStateOf(CheckoutSelection(pickUp = stop("P1", "Solomou Square"), dropOff = stop("D1", "Larnaca Airport"))) }
            // Passed by position: the second lambda records confirmation and the fourth writes the
            // new selection back into state, which recomposes the form. The other two do nothing.
            CheckoutForm(selection, { confirmed = true }, {}, { selection = it }, {})
        }
        OnScreen.clickText("Solomou Square")
        OnScreen.clickText("Larnaca Airport")
        OnScreen.clickText("Continue")
        assertTrue(confirmed)
    }
}
