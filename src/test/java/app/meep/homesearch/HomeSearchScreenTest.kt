package app.meep.homesearch

import androidx.compose.ui.semantics.SemanticsActions
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.common.OnScreen
import app.common.locateDevice
import app.meep.domain.models.coordinate.Coordinate
import app.common.main.MainActivity
import backend.BackendStandIn
import kotlinx.coroutines.runBlocking
import location.CurrentLocation
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import settings.AppSettings

/** The home's "Where to?" search, from the user at Old Town to places found by name, on the backend stand-in. */
@RunWith(AndroidJUnit4::class)
class HomeSearchScreenTest {
    private val backend = BackendStandIn()

    @After
    fun stop() {
        stopKoin()
        backend.close()
    }

    private lateinit var activity: MainActivity

    private fun awaitText(text: String) = OnScreen.awaitText(text)

    private fun await(condition: () -> Boolean) = OnScreen.await(condition = condition)

    private fun searchTo(query: String, place: String) {
        awaitText("To")
        // Several nodes may read "To", so the first one is clicked.
        OnScreen.click(OnScreen.withText("To").first())
        // A lambda, so the nodes are re-read on each call: the text field only appears after the
        // click.
        val field = { OnScreen.nodes().filter { it.config.contains(SemanticsActions.SetText) } }
        // Waits until exactly one editable field is on screen, as single would throw otherwise.
        await { field().size == 1 }
        OnScreen.type(field().single(), query)
        awaitText(place)
        OnScreen.clickText(place)
    }

    @Test
    fun twoSearchesShowTheirRoutesByGroup() {
        // Settings and location are set before the activity is built, so its first calls use them.
        GlobalContext.get().get<AppSettings>().setBaseUrl(backend.baseUrl)
        locateDevice(Coordinate(35.1725, 33.3617))
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitText("Where to?")
        OnScreen.clickText("Where to?")
        awaitText("Your current location")

        searchTo("Makarios", "Makarios Avenue 5, Nicosia")
        awaitText("Greenest")
        assertTrue(OnScreen.has("Best option") && OnScreen.has("Bike Share", substring = true))

        searchTo("univers", "University Avenue 1, Nicosia")
        await { backend.requests.count { it == "POST tripplan" } >= 2 }
        awaitText("Other options")
        assertTrue(OnScreen.has("Best option") && OnScreen.has("Walk ›", substring = true))
    }

    /** Without the location permission there is no current location to start from, and asking for it throws nothing. */
    @Test
    fun noCurrentLocationWithoutThePermission() {
        // No permission is granted here, so latest gives null instead of throwing.
        assertNull(runBlocking { GlobalContext.get().get<CurrentLocation>().latest() })
    }
}
