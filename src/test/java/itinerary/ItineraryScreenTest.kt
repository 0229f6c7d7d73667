package itinerary

import androidx.compose.ui.semantics.SemanticsActions
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.auth.AuthRepository
import app.common.OnScreen
import app.common.locateDevice
import app.common.main.MainActivity
import app.common.signIn
import app.meep.domain.models.coordinate.Coordinate
import backend.BackendStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import settings.AppSettings

/**
 * A home search result opens its itinerary; booking it without a payment method is refused. A drive to a car park
 * shows the car park, and the way to go by public transport instead.
 */
@RunWith(AndroidJUnit4::class)
class ItineraryScreenTest {
    private val backend = BackendStandIn()

    @After
    fun stop() {
        stopKoin()
        backend.close()
    }

    /** Searches, from the home at [at], the home search's results to the [place] found by [query]. */
    private fun searchFromHome(at: Coordinate, query: String, place: String) {
        locateDevice(at)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        OnScreen.awaitText("Where to?")
        OnScreen.clickText("Where to?")
        OnScreen.awaitText("To")
        OnScreen.click(OnScreen.withText("To").first())
        val field = { OnScreen.nodes().filter { it.config.contains(SemanticsActions.SetText) } }
        OnScreen.await { field().size == 1 }
        OnScreen.type(field().single(), query)
        OnScreen.awaitText(place)
        OnScreen.clickText(place)
    }

    /** Opens, from the home at [at], the itinerary of the home search's bus result to the university. */
    private fun openTheBusItinerary(at: Coordinate) {
        searchFromHome(at, "univers", "University Avenue 1, Nicosia")

        // The bus trip, further down the results, has a fare: its itinerary asks for a payment method.
        OnScreen.awaitText("Greenest")
        OnScreen.await {
            OnScreen.nodes().firstOrNull { it.config.contains(SemanticsActions.ScrollBy) }
                ?.let { it.config[SemanticsActions.ScrollBy].action?.invoke(0f, 400f) }
            OnScreen.withText(" EUR", substring = true).isNotEmpty()
        }
        OnScreen.click(OnScreen.withText(" EUR", substring = true).first())
    }

    @Test
    fun opensAResultsItineraryAndRefusesToBookWithoutAPaymentMethod() {
        val koin = GlobalContext.get()
        koin.get<AppSettings>().setBaseUrl(backend.baseUrl)
        runBlocking { koin.get<AuthRepository>().login("commuter@example.com", "Secret123") }
        openTheBusItinerary(Coordinate(35.164, 33.364))
        OnScreen.awaitText("Add a payment method to book this trip")
        val reserves = backend.data.getValue("reserves").size
        OnScreen.clickText("Book")
        OnScreen.awaitText("No valid payment method")
        assertEquals(reserves, backend.data.getValue("reserves").size)
    }

    @Test
    fun theUserInTheZoneBooksTheBusResultWithTheDefaultPaymentMethod() {
        signIn(backend, at = Coordinate(35.164, 33.364))
        openTheBusItinerary(Coordinate(35.164, 33.364))
        OnScreen.awaitText("4242")
        val reserves = backend.data.getValue("reserves").size
        OnScreen.clickText("Book")
        OnScreen.await { backend.data.getValue("reserves").size == reserves + 1 }
    }

    @Test
    fun aDriveToACarParkShowsTheCarParkAndOpensTheResultsForTheItinerarysPlaces() {
        signIn(backend, at = Coordinate(35.1455, 33.4095))
        searchFromHome(Coordinate(35.1455, 33.4095), "Ledra", "Ledra Street 12, Nicosia")
        OnScreen.awaitText("Car › City Parking › Walk")
        OnScreen.clickText("Car › City Parking › Walk")
        OnScreen.awaitText("Parking at City Parking is paid for you")
        // The legs list names the drive ("12:21  Car") as the results row does.
        OnScreen.await { OnScreen.has("Then walk", substring = true) && OnScreen.has("  Car", substring = true) }
        assertTrue(OnScreen.has("→ Municipal Car Park", substring = true))
        OnScreen.clickText("Go by public transport")
        OnScreen.awaitText("To Ledra Street 12, Nicosia")
    }
}
