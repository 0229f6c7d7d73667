package app.favourites

import androidx.compose.ui.semantics.SemanticsActions
import androidx.navigation.fragment.NavHostFragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.auth.AuthRepository
import app.common.OnScreen
import app.common.R
import app.common.main.MainActivity
import app.common.signIn
import app.meep.data.transit.TransitRepository
import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.navigation.HomeFragment
import app.navigation.screens.NavigateToFavoritesScreen
import backend.BackendStandIn
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import settings.AppSettings
import stops.StopRepository

/** The home's favourites: the signed-in user's favourite stops, one taken out, one opened on its map. */
@RunWith(AndroidJUnit4::class)
class FavouritesTest {
    private val backend = BackendStandIn()

    @After
    fun stop() {
        stopKoin()
        backend.close()
    }

    /**
     * The stop ids in the table's order, so a comparison with a list also checks that nothing else
     * is stored.
     */
    private fun favourites() = backend.data.getValue("favouriteStops").map { it["stopId"] }

    private fun openFavourites() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        OnScreen.settle()
        // The settle lets the home fragment become primary and set its navigation; the !! fails if
        // it is still null.
        NavigateToFavoritesScreen((host.childFragmentManager.primaryNavigationFragment as HomeFragment).navigation!!)()
    }

    @Test
    fun theFavouriteStopsAreListedTakenOutAndOpened() {
        val koin = GlobalContext.get()
        koin.get<AppSettings>().setBaseUrl(backend.baseUrl)
        runBlocking {
            koin.get<AuthRepository>().login("traveller@example.com", "Secret123")
            koin.get<TransitRepository>().setFavourite("S101", true)
            koin.get<TransitRepository>().setFavourite("S201", true)
        }
        openFavourites()
        OnScreen.awaitText("Central Station")
        OnScreen.awaitText("University")

        // The first removal button belongs to the first listed stop; the table must then hold only
        // S201.
        OnScreen.click(OnScreen.withDescription("Remove from favourites").first())
        OnScreen.await { favourites() == listOf("S201") }
        // The removed stop's row stays, now offering to add it again.
        OnScreen.await { OnScreen.withDescription("Add to favourites").isNotEmpty() }

        OnScreen.clickText("University")
        OnScreen.awaitText("L2")
        // Opening a stop replaces the list, so its search field is gone.
        assertFalse(OnScreen.has("Search your stops"))
        assertEquals(listOf("S201"), favourites())
    }

    @Test
    fun aListThatFailsToLoadIsLoadedAgainByTryAgain() {
        val koin = GlobalContext.get()
        koin.get<AppSettings>().setBaseUrl(backend.baseUrl)
        backend.data.getValue("favouriteStops") += mutableMapOf<String, Any?>("email" to "traveller@example.com", "stopId" to "S102")
        openFavourites()
        OnScreen.awaitText("Your favourite stops could not be loaded")
        // After signing in, Try again must load the list that now succeeds.
        runBlocking { koin.get<AuthRepository>().login("traveller@example.com", "Secret123") }
        OnScreen.clickText("Try again")
        OnScreen.awaitText("Old Town")
    }

    @Test
    fun aStopFoundBySearchIsAddedToTheFavouritesAndOpened() {
        signIn(backend)
        openFavourites()
        OnScreen.awaitText("Search your stops")
        // The search field is the only node that accepts text.
        OnScreen.type(OnScreen.nodes().single { SemanticsActions.SetText in it.config }, "Stad")
        OnScreen.awaitText("Stadium Express")

        OnScreen.click(OnScreen.withDescription("Add to favourites").first())
        OnScreen.await { favourites() == listOf("S301") }
        // Once added, Stadium appears twice on screen.
        OnScreen.await { OnScreen.withText("Stadium").size == 2 }

        OnScreen.clickText("Stadium Express")
        OnScreen.awaitText("L4")
        assertFalse(OnScreen.has("Search your stops"))
    }

    /** A stop that the map's resources at its place don't hold ends as not found rather than loading on. */
    @Test
    fun aStopMissingFromTheMapsResourcesIsNotFound() {
        val koin = GlobalContext.get()
        koin.get<AppSettings>().setBaseUrl(backend.baseUrl)
        // toList collects every state until the flow ends, so the test fails to finish if the
        // lookup keeps loading.
        val states = runBlocking { koin.get<StopRepository>().observeStop("elsewhere", "S101").toList() }
        // Only the last state matters here: it must be NotFound rather than a success or another
        // error.
        assertEquals(Resource.Failure(Error.NotFound), states.last())
    }
}
