package app.booking.flow

import androidx.test.ext.junit.runners.AndroidJUnit4
import app.common.OnScreen
import app.common.locateDevice
import app.common.main.MainActivity
import app.common.signIn
import app.common.onthego.view.OnTheGoDetailActivity
import app.meep.domain.models.coordinate.Coordinate
import backend.BackendStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric

/** The on-demand results, from a line's stop in the route detail: a ride is requested, or none is planned. */
@RunWith(AndroidJUnit4::class)
class OnDemandTest {
    private val backend = BackendStandIn()

    @After
    fun stop() {
        stopKoin()
        backend.close()
    }

    /** From the home at the university, the line L2's Central Station stop offers an on-demand ride there. */
    private fun openTheRideFromTheLinesStop(): MainActivity {
        // signIn and locateDevice both run before MainActivity is built.
        signIn(backend, at = Coordinate(35.17, 33.37))
        locateDevice(Coordinate(35.147, 33.407))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        OnScreen.clickDescription("Resources list")
        // Each click waits on awaitText first, because the clicks find their target by the text on
        // screen.
        OnScreen.awaitText("University")
        OnScreen.clickText("University")
        OnScreen.awaitText("L2")
        OnScreen.clickText("L2")
        OnScreen.awaitText("All stops of the line")
        OnScreen.clickText("All stops of the line")
        OnScreen.awaitText("L2 Central Station - University")
        OnScreen.clickText("Central Station")
        OnScreen.awaitText("Stop details")
        OnScreen.clickText("Stop details")
        OnScreen.awaitText("On-demand ride")
        OnScreen.clickText("On-demand ride")
        return main
    }

    @Test
    fun aRideRequestedFromALinesStopOpensItsTripOnTheGo() {
        val main = openTheRideFromTheLinesStop()

        OnScreen.awaitText("City Taxi")
        // The request button is awaited on its own, after the taxi company is listed.
        OnScreen.await { OnScreen.withText("Request ride").isNotEmpty() }
        OnScreen.clickText("Request ride")
        // Takes the first activity the main activity started whose intent names a component.
        val started = OnScreen.awaitStarted(main)
        assertEquals(OnTheGoDetailActivity::class.java.name, started.component?.className)
        val token = started.getStringExtra("tripId")
        assertEquals(listOf(token), backend.data.getValue("trips").filter { it["reserveToken"] == token }.map { it["reserveToken"] })
        // The started intent is built into its activity so the trip's screen can be read.
        Robolectric.buildActivity(OnTheGoDetailActivity::class.java, started).setup()
        OnScreen.await { "requested" in OnScreen.text() }
    }

    @Test
    fun withNoTaxiPlanningARideTheResultsSayNoServiceDrivesThere() {
        // The taxi company plans no ride at this time.
        backend.data.getValue("pelvinexes").filter { it["transportCategory"] == "TAXI_ONDEMAND" }.forEach { it["planSearchActive"] = false }
        // Counts the reserves beforehand, to show afterwards that none was added.
        val reserves = backend.data.getValue("reserves").size
        openTheRideFromTheLinesStop()
        OnScreen.awaitText("No on-demand service drives between these places")
        // Waits until no Request ride node is shown.
        OnScreen.await { OnScreen.withText("Request ride").isEmpty() }
        assertEquals(reserves, backend.data.getValue("reserves").size)
    }
}
