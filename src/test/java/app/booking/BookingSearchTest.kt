package app.booking

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.common.OnScreen
import app.common.main.MainActivity
import app.common.signIn
import app.navigation.HomeFragment
import app.navigation.screens.NavigateToTripPlannerScreen
import app.meep.domain.models.coordinate.Coordinate
import backend.BackendStandIn
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric

/** The booking search from the home's trip planner: two places found by name, a search, its trips, the booking. */
@RunWith(AndroidJUnit4::class)
class BookingSearchTest {
    private val backend = BackendStandIn()

    @After
    fun stop() {
        stopKoin()
        backend.close()
    }

    private fun pick(end: String, query: String, place: String) {
        OnScreen.clickDescription(end)
        val field = { OnScreen.nodes().filter { it.config.contains(SemanticsActions.SetText) } }
        OnScreen.await { field().size == 1 }
        OnScreen.type(field().single(), query)
        OnScreen.awaitText(place)
        OnScreen.clickText(place)
        OnScreen.await { OnScreen.has(place) && OnScreen.has("Plan your trip") }
    }

    @Test
    fun searchesBetweenTwoPlacesAndBooksATrip() {
        signIn(backend, at = Coordinate(35.1725, 33.3617))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        OnScreen.await { OnScreen.withDescription("Pick a place on the map").isNotEmpty() }
        // The home's trip planner opens the booking search; under Robolectric the map never gives
        // the home a place to pick, so the route is opened as the planner's callback opens it.
        val home = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<HomeFragment>().single()
        NavigateToTripPlannerScreen(home.navigation!!, home.savedState!!)()
        OnScreen.awaitText("Plan your trip")

        pick("Pick-up", "Makarios", "Makarios Avenue 5, Nicosia")
        pick("Drop-off", "univers", "University Avenue 1, Nicosia")
        // The journey card counts the passengers.
        OnScreen.clickText("+")
        OnScreen.awaitText("2")
        OnScreen.clickText("Search")
        OnScreen.awaitText("Trips found")
        // The trips with a fare (the bus) can be booked.
        OnScreen.click(OnScreen.withText(" EUR", substring = true).first())
        OnScreen.await {
            OnScreen.withText(" EUR", substring = true).any { node ->
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.startsWith("● ") }
            }
        }

        OnScreen.clickText("Book")
        OnScreen.awaitText("Your booking")
        OnScreen.await { OnScreen.has("4242", substring = true) }
        OnScreen.clickText("Next")
        OnScreen.awaitText("Trip booked")
        assertTrue(backend.data.getValue("reserves").any { it["toPlace"] == "University Avenue 1, Nicosia" })

        // Its pre-reserve is spent: booking it again is refused with the backend's message.
        activity.onBackPressedDispatcher.onBackPressed()
        OnScreen.awaitText("Your booking")
        OnScreen.clickText("Next")
        OnScreen.awaitText("has expired")
    }
}
