package app.home

import androidx.test.ext.junit.runners.AndroidJUnit4
import app.common.OnScreen
import app.common.locateDevice
import app.common.main.MainActivity
import app.common.map.FilterState
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.pelviNex.TransportType
import backend.BackendStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import settings.AppSettings

/** The home map through the app's Koin modules and the backend stand-in, at the user's location. */
@RunWith(AndroidJUnit4::class)
class HomeMapTest {
    private val backend = BackendStandIn()
    private val oldTown = Coordinate(35.1725, 33.3617)
    private val university = Coordinate(35.147, 33.407)

    @After
    fun stop() {
        stopKoin()
        backend.close()
    }

    /**
     * With no location, locateDevice is not called and the home starts without one.
     */
    private fun openHome(at: Coordinate?): ActivityController<MainActivity> {
        GlobalContext.get().get<AppSettings>().setBaseUrl(backend.baseUrl)
        if (at != null) locateDevice(at)
        return Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    private fun awaitText(text: String) = OnScreen.awaitText(text)

    private fun showList() {
        OnScreen.clickDescription("Resources list")
    }

    @Test
    fun theHomeShowsTheResourcesAroundTheUser() {
        val first = openHome(oldTown)
        assertTrue(OnScreen.has("Where to?"))
        assertTrue(OnScreen.withDescription("My location").isNotEmpty())
        showList()
        awaitText("Eleftheria Square")
        assertTrue(OnScreen.has("Old Town"))
        assertFalse(OnScreen.has("University"))
        // The first activity is torn down before the second opens, so the screen text read next
        // comes from the second alone.
        first.pause().stop().destroy()

        openHome(university)
        showList()
        awaitText("University")
        assertTrue(OnScreen.has("Town Hall Charger"))
        assertFalse(OnScreen.has("Old Town"))
    }

    @Test
    fun failingResourcesShowTheMessageAndRetryLoadsThem() {
        // A map resource whose y is not a number, so the resource load fails.
        val broken = mutableMapOf<String, Any?>("id" to "X1", "pelviNexId" to "1112", "y" to "unreadable", "x" to 33.36)
        backend.data.getValue("mapResources").add(broken)
        openHome(oldTown)
        awaitText("The map could not be loaded")
        // Removing the broken row lets Retry succeed.
        backend.data.getValue("mapResources").remove(broken)
        OnScreen.clickText("Retry")
        showList()
        awaitText("Eleftheria Square")
        assertFalse(OnScreen.has("The map could not be loaded"))
    }

    @Test
    fun aTransportFilterChangesTheMarkers() {
        openHome(oldTown)
        showList()
        awaitText("Municipal Car Park")
        OnScreen.clickText("Close")
        // The Bikes filter is chosen after closing the list.
        OnScreen.clickText("Bikes")
        showList()
        // The car park drops out and the bike station stays, so only bike resources are listed.
        OnScreen.await { !OnScreen.has("Municipal Car Park") }
        assertTrue(OnScreen.has("Eleftheria Square"))
        // The chip must also write its choice into the shared filter state.
        assertEquals(setOf(TransportType.BicycleSharing), GlobalContext.get().get<FilterState>().filters.value)
    }

    @Test
    fun pickingAPlaceShowsTheAddressThere() {
        openHome(oldTown)
        awaitText("Where to?")
        OnScreen.clickDescription("Pick a place on the map")
        awaitText("Ledra Street 12, Nicosia")
        // The picking mode keeps its title beside the address.
        assertTrue(OnScreen.has("Choose a place"))
    }
}
