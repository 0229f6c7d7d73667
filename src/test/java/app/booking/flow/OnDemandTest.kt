package app.booking.flow

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.auth.AuthRepository
import app.common.OnScreen
import app.common.main.MainActivity
import app.common.signIn
import app.common.onthego.view.OnTheGoDetailActivity
import app.meep.common.models.search.SearchInformation
import app.meep.domain.models.Place
import app.meep.domain.models.coordinate.Coordinate
import app.navigation.HomeFragment
import backend.BackendStandIn
import java.time.Instant
import kotlinx.coroutines.runBlocking
import navigation.Routes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import settings.AppSettings
import zones.ZoneSource

/** The on-demand results: from a line's stop in the route detail, and for places with no service. */
@RunWith(AndroidJUnit4::class)
class OnDemandTest {
    private val backend = BackendStandIn()
    private val ledra = Place("Ledra Street 12, Nicosia", Coordinate(35.174, 33.3615))

    @After
    fun stop() {
        stopKoin()
        backend.close()
    }

    private fun FragmentManager.home(): HomeFragment? =
        fragments.firstNotNullOfOrNull { it as? HomeFragment ?: (it as Fragment).childFragmentManager.home() }

    /** The device is at [at], with the location permission granted. */
    private fun locateAt(at: Coordinate) {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).apply {
            setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            simulateLocation(
                Location(LocationManager.GPS_PROVIDER).apply {
                    latitude = at.lat
                    longitude = at.lon
                    time = System.currentTimeMillis()
                },
            )
        }
    }

    /** Signs in and opens the search results for a ride from Ledra Street to [destination]. */
    private fun openResults(destination: Place): MainActivity {
        GlobalContext.get().get<AppSettings>().setBaseUrl(backend.baseUrl)
        runBlocking {
            GlobalContext.get().get<AuthRepository>().login("traveller@example.com", "Secret123")
            GlobalContext.get().get<ZoneSource>().findAt(ledra.coordinate)
        }
        locateAt(ledra.coordinate)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        OnScreen.awaitText("Where to?")
        var home: HomeFragment? = null
        OnScreen.await { home = main.supportFragmentManager.home()?.takeIf { it.navigation != null }; home != null }
        home!!.savedState!!.values["searchInformation"] = SearchInformation(ledra, destination, Instant.now())
        home!!.navigation!!.navigate(Routes.RouteDetails.SearchResults)
        return main
    }

    @Test
    fun aRideRequestedFromALinesStopOpensItsTripOnTheGo() {
        signIn(backend, at = Coordinate(35.17, 33.37))
        locateAt(Coordinate(35.147, 33.407))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        OnScreen.clickDescription("Resources list")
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

        OnScreen.awaitText("City Taxi")
        OnScreen.await { OnScreen.withText("Request ride").isNotEmpty() }
        OnScreen.clickText("Request ride")
        val started = OnScreen.awaitStarted(main)
        assertEquals(OnTheGoDetailActivity::class.java.name, started.component?.className)
        val token = started.getStringExtra("tripId")
        assertEquals(listOf(token), backend.data.getValue("trips").filter { it["reserveToken"] == token }.map { it["reserveToken"] })
        Robolectric.buildActivity(OnTheGoDetailActivity::class.java, started).setup()
        OnScreen.await { "requested" in OnScreen.text() }
    }

    @Test
    fun aDestinationOutsideTheServiceSaysNoRideDrivesThere() {
        val reserves = backend.data.getValue("reserves").size
        openResults(Place("Harbour", Coordinate(34.9167, 33.6333)))
        OnScreen.awaitText("No on-demand service drives between these places")
        OnScreen.await { OnScreen.withText("Request ride").isEmpty() }
        assertEquals(reserves, backend.data.getValue("reserves").size)
    }
}
