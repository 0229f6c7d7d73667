/*
 * Opens a stop's departures sheet on the home map and checks which lines it lists. openStop points
 * the app at the backend and places the device. It then builds MainActivity, opens the resources
 * list, taps the named stop and waits for the Departures header. It returns the controller so a
 * test can tear that activity down. One test shows that each sheet lists only its own stop's
 * lines. The other empties the backend's timetables so the sheet shows an error, then restores
 * them before Retry.
 */
package selvoro

import androidx.test.ext.junit.runners.AndroidJUnit4
import app.common.OnScreen
import app.common.locateDevice
import app.common.main.MainActivity
import app.meep.domain.models.coordinate.Coordinate
import backend.BackendStandIn
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import settings.AppSettings

/** A transit stop's sheet from the home map: its departures from the stand-in's timetable. */
@RunWith(AndroidJUnit4::class)
class StopSheetTest {
    private val backend = BackendStandIn()

    @After
    fun stop() {
        stopKoin()
        backend.close()
    }

    private val oldTown = Coordinate(35.1725, 33.3617)
    private val university = Coordinate(35.147, 33.407)

    private fun openStop(name: String, at: Coordinate = oldTown): ActivityController<MainActivity> {
        GlobalContext.get().get<AppSettings>().setBaseUrl(backend.baseUrl)
        locateDevice(at)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        OnScreen.clickDescription("Resources list")
        OnScreen.awaitText(name)
        OnScreen.clickText(name)
        OnScreen.awaitText("Departures")
        return home
    }

    @Test
    fun twoStopsShowTheirLines() {
        val first = openStop("Old Town")
        OnScreen.awaitText("Stop 102")
        OnScreen.awaitText("L1")
        assertFalse(OnScreen.has("L2"))
        // The first activity is torn down before a second one is built, so its L1 text cannot
        // satisfy or spoil the checks on the University sheet.
        first.pause().stop().destroy()

        openStop("University", university)
        OnScreen.awaitText("Stop 201")
        OnScreen.awaitText("L2")
        assertFalse(OnScreen.has("L1"))
    }

    @Test
    fun failedDeparturesOfferARetry() {
        val timetables = backend.data.getValue("timetables")
        val kept = timetables.toList()
        // Cleared before the sheet opens, so the first departures request fails. The copy kept
        // above is restored just before Retry.
        timetables.clear()
        openStop("Old Town")
        OnScreen.awaitText("The departures could not be loaded")
        timetables.addAll(kept)
        OnScreen.clickText("Retry")
        OnScreen.awaitText("L1")
        assertFalse(OnScreen.has("The departures could not be loaded"))
    }
}
