/*
 * Checks that the home's controls lead where their labels say. Each test signs in, places the
 * device, by default at Old Town, and opens MainActivity. The taxi chip must open the on-demand
 * fragment for City Taxi. A stop's sheet must show its features as labels, and its place must
 * reach the trip planner by two routes. A group-only zone must be a plain name, and live buses
 * must stop being requested once switched off.
 */
package app.home

import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.navigation.fragment.NavHostFragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.common.OnScreen
import app.common.locateDevice
import app.meep.domain.models.coordinate.Coordinate
import app.common.R
import app.common.main.MainActivity
import app.common.ondemand.view.OnDemandFragment
import app.common.signIn
import backend.BackendStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric

/** The home's controls, from the start signed in at Old Town: each leads where its label says. */
@RunWith(AndroidJUnit4::class)
class HomeControlsTest {
    private val backend = BackendStandIn()

    @After
    fun stop() {
        stopKoin()
        backend.close()
    }

    /**
     * The device location is set before the activity is built so the home starts there.
     */
    private fun openHome(lat: Double = 35.1725, lon: Double = 33.3617): MainActivity {
        signIn(backend)
        locateDevice(Coordinate(lat, lon))
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Opens the resources list, waits for the title and then opens that row.
     */
    private fun openFromList(title: String) {
        OnScreen.clickDescription("Resources list")
        OnScreen.awaitText(title)
        OnScreen.clickText(title)
    }

    /**
     * True if any node with this text carries a click action; labels have none.
     */
    private fun clickable(text: String) = OnScreen.withText(text).any { it.config.getOrNull(SemanticsActions.OnClick) != null }

    @Test
    fun theTaxiChipOpensTheTaxiZonesRideBooking() {
        val main = openHome()
        OnScreen.awaitText("Taxi")
        // A signed-in home with this seed shows no Notifications control.
        assertFalse(OnScreen.has("Notifications"))
        OnScreen.clickText("Taxi")
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        OnScreen.await { host.childFragmentManager.primaryNavigationFragment is OnDemandFragment }
        val view = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        OnScreen.await { view.requireViewById<TextView>(R.id.czName).text == "City Taxi" }
    }

    @Test
    fun aStopsFeaturesAreLabelsAndItsPlaceGoesToTheBookingSearch() {
        val main = openHome()
        openFromList("Old Town")
        OnScreen.awaitText("Fare estimates")
        // Booking and fare estimates are shown as features, not as buttons.
        assertFalse(clickable("Booking") || clickable("Fare estimates"))
        OnScreen.clickText("Book tickets")
        OnScreen.awaitText("Plan your trip")
        OnScreen.awaitText("Old Town")
        // Going back returns to the stop's sheet, which offers its place as a location to choose.
        main.onBackPressedDispatcher.onBackPressed()
        OnScreen.awaitText("Choose this location")
        OnScreen.clickText("Choose this location")
        OnScreen.awaitText("Plan your trip")
        OnScreen.awaitText("Old Town")
    }

    @Test
    fun aGroupsOnlyCompanyZoneIsItsName() {
        // A location whose list holds the Stadium stop of the Stadium Express group.
        openHome(35.16, 33.392)
        openFromList("Stadium · Stadium Express")
        OnScreen.awaitText("City Bus")
        assertFalse(clickable("City Bus"))
    }

    @Test
    fun liveBusesTurnOnFromTheStopSheetAndOffAgain() {
        openHome()
        openFromList("Old Town")
        fun switch() = OnScreen.withText("Live buses").single().config.getOrNull(SemanticsProperties.ToggleableState)
        OnScreen.awaitText("Live buses")
        assertEquals(ToggleableState.Off, switch())
        OnScreen.clickText("Live buses")
        // The request log must show the buses being fetched once the switch is on.
        OnScreen.await { "GET buses" in backend.requests }
        OnScreen.clickText("Live buses")
        OnScreen.await { switch() == ToggleableState.Off }
        // The count after switching off must not grow over the next six seconds, so polling has
        // stopped.
        val asked = backend.requests.count { it == "GET buses" }
        OnScreen.settle(6_000)
        assertEquals(asked, backend.requests.count { it == "GET buses" })
    }
}
