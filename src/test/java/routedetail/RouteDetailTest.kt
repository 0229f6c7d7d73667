/*
 * Opens a transit line's detail from the home map. openStop sets the backend URL, places the
 * device at a coordinate, builds MainActivity, opens the resources list, taps a stop and waits for
 * a line name among its departures. Each test then taps the line, goes on to its full stop list
 * and reads the order of stop names through timeline. One test empties the backend's timetables to
 * force a load error and restores them before the retry. Another switches between a line's two
 * directions and expects the order of its stops to flip.
 */
package routedetail

import androidx.test.ext.junit.runners.AndroidJUnit4
import app.common.OnScreen
import app.common.locateDevice
import app.common.main.MainActivity
import app.meep.domain.models.coordinate.Coordinate
import backend.BackendStandIn
import org.junit.After
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import settings.AppSettings

/** A line's detail, opened from a stop's departures on the home map: its stops in order from the stand-in. */
@RunWith(AndroidJUnit4::class)
class RouteDetailTest {
    private val backend = BackendStandIn()

    @After
    fun stop() {
        stopKoin()
        backend.close()
    }

    private fun openStop(stop: String, at: Coordinate, line: String) {
        // Set before the activity is built, so its first requests reach this test's backend.
        GlobalContext.get().get<AppSettings>().setBaseUrl(backend.baseUrl)
        locateDevice(at)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        OnScreen.clickDescription("Resources list")
        OnScreen.awaitText(stop)
        OnScreen.clickText(stop)
        OnScreen.awaitText(line)
    }

    @Test
    fun aLineOpensOnTheStopThenShowsItsStopsInOrder() {
        openStop("University", Coordinate(35.147, 33.407), "L2")
        OnScreen.clickText("L2")
        OnScreen.awaitText("All stops of the line")
        assertTrue(OnScreen.has("University"))
        OnScreen.clickText("All stops of the line")
        OnScreen.awaitText("L2 Central Station - University")
        // Old Town is passed to timeline but left out of the expected list, so L2's stop list must
        // not show it.
        assertEquals(listOf("Central Station", "University"), timeline("Central Station", "University", "Old Town"))
        OnScreen.clickText("Central Station")
        OnScreen.awaitText("Stop details")
        assertTrue(OnScreen.has("L1") && OnScreen.has("L2"))
        OnScreen.clickText("Stop details")
        OnScreen.awaitText("All stops of the line")
    }

    @Test
    fun aLineThatFailsToLoadOffersARetry() {
        openStop("Old Town", Coordinate(35.1725, 33.3617), "L1")
        val timetables = backend.data.getValue("timetables")
        // A copy is kept because clear() empties the backend's own list; the same entries are put
        // back before Try again.
        val kept = timetables.toList()
        timetables.clear()
        OnScreen.clickText("L1")
        OnScreen.awaitText("The line could not be loaded.")
        timetables.addAll(kept)
        OnScreen.clickText("Try again")
        OnScreen.awaitText("All stops of the line")
        OnScreen.clickText("All stops of the line")
        OnScreen.awaitText("L1 Central Station - Old Town")
    }

    @Test
    fun aLineThatRunsBothWaysOffersItsDirections() {
        openStop("University", Coordinate(35.147, 33.407), "L4")
        OnScreen.clickText("Stadium Express")
        OnScreen.awaitText("All stops of the line")
        OnScreen.clickText("All stops of the line")
        OnScreen.awaitText("Towards Stadium Express")
        assertEquals(listOf("University", "Stadium Express"), timeline("Stadium Express", "University"))
        OnScreen.clickText("Directions")
        OnScreen.awaitText("Choose a direction")
        OnScreen.clickText("L4 Towards University")
        OnScreen.awaitText("Towards University")
        // After the direction switch, the same two names must show in reverse order.
        assertEquals(listOf("Stadium Express", "University"), timeline("Stadium Express", "University"))
    }

    /** The texts on screen that are one of [stops], in the order they show. */
    private fun timeline(vararg stops: String) =
        OnScreen.nodes().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
            .filter { it in stops }
}
