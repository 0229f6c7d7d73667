/*
 * Signs in, builds the main activity and navigates to the tickets screen through its navigation
 * entry, then presses the trip history's status filter and taps the row of a past journey. The
 * detail fragment's binding and the screen's text are then checked: status, fare, times, origin
 * and destination, the bus stops shown, the operator hidden and the legs view.
 */
package app.meep.pastTripDetail

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.navigation.fragment.NavHostFragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.common.OnScreen
import app.common.R
import app.common.main.MainActivity
import app.common.signIn
import app.meep.tripHistory.ui.TripHistoryFragment
import app.navigation.screens.NavigateToTicketsScreen
import backend.BackendStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric

/** A past journey of the home's trip history opens its detail, signed in as the seed's user. */
@RunWith(AndroidJUnit4::class)
class PastTripDetailTest {
    private val backend = BackendStandIn()

    @After
    fun stop() {
        stopKoin()
        backend.close()
    }

    @Test
    fun aPastJourneyShowsItsLegsFareAndStatus() {
        // Signed in before the activity is built, so the history loads the user's journeys.
        signIn(backend)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // Lets the start's pending work finish so the nav host has a primary fragment to navigate
        // from.
        OnScreen.settle()
        NavigateToTicketsScreen(host.childFragmentManager.primaryNavigationFragment!!)()
        // Waits until the history fragment has a view, since its views are read next.
        OnScreen.await { host.childFragmentManager.fragments.any { it is TripHistoryFragment && it.view != null } }
        val history = host.childFragmentManager.fragments.filterIsInstance<TripHistoryFragment>().single().requireView()
        history.requireViewById<View>(R.id.buttonStatusFilter).performClick()
        val list = history.requireViewById<ViewGroup>(R.id.journeyList)
        // A local function, so each wait re-scans the list as it fills.
        fun row() = OnScreen.rowWith(list, "University → Harbour")
        OnScreen.await { row() != null }
        row()!!.performClick()

        OnScreen.await { host.childFragmentManager.primaryNavigationFragment is PastTripDetailFragment }
        val detail = (host.childFragmentManager.primaryNavigationFragment as PastTripDetailFragment).binding
        // The screen's text is the failure message, so a mismatch shows what was on screen.
        assertTrue(OnScreen.text(), OnScreen.text().lines().containsAll(listOf("Finished", "€3.20", "30:00", "2 min")))
        assertEquals("University" to "Harbour", detail.textViewOrigin.text.toString() to detail.textViewDestination.text.toString())
        assertTrue(detail.linearLayoutBusStops.isVisible)
        assertFalse(detail.constraintLayoutOperator.isVisible)
        // A walk and a bike-share ride, with a separator between them.
        assertEquals(3, (detail.searchResultLegsView.getChildAt(0) as LinearLayout).childCount)
    }
}
