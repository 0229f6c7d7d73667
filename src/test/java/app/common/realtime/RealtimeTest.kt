package app.common.realtime

import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.common.OnScreen
import app.common.R
import app.common.main.MainActivity
import app.common.realtime.view.RealtimeActivity
import app.common.signIn
import app.meep.tripHistory.ui.TripHistoryFragment
import app.navigation.screens.NavigateToTicketsScreen
import backend.BackendStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A trip in progress of the home's trip history opens the realtime screen, one page a leg, and is cancelled there. */
@RunWith(AndroidJUnit4::class)
class RealtimeTest {
    private val backend = BackendStandIn()

    @After
    fun stop() {
        stopKoin()
        backend.close()
    }

    @Test
    fun aTripInProgressShowsItsLegsAndIsCancelled() {
        signIn(backend)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The home must settle first so the primary navigation fragment exists for the callback
        // below.
        OnScreen.settle()
        NavigateToTicketsScreen(host.childFragmentManager.primaryNavigationFragment!!)()
        // Waits until the history fragment is both added and has a view, since requireView would
        // throw before that.
        OnScreen.await { host.childFragmentManager.fragments.any { it is TripHistoryFragment && it.view != null } }
        val history = host.childFragmentManager.fragments.filterIsInstance<TripHistoryFragment>().single().requireView()
        val list = history.requireViewById<ViewGroup>(R.id.journeyList)
        // The row is looked up again on each call because the list may rebind its rows while
        // loading.
        fun row() = OnScreen.rowWith(list, "Central Station → Harbour")
        OnScreen.await { row() != null }
        row()!!.performClick()

        // peek waits without consuming; nextStartedActivity then takes the same intent.
        OnScreen.await { shadowOf(main).peekNextStartedActivity() != null }
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(RealtimeActivity::class.java.name, intent.component?.className)
        val screen = Robolectric.buildActivity(RealtimeActivity::class.java, intent).setup().get()
        OnScreen.await { "Leg 1 of 2" in OnScreen.text() }
        // The screen text is the failure message, so a mismatch shows what was on screen.
        assertTrue(OnScreen.text(), "Central Station → Harbour" in OnScreen.text())

        screen.requireViewById<View>(R.id.btnCancel).performClick()
        OnScreen.await { screen.isFinishing }
        assertEquals(true, backend.data.getValue("reserves").single { it["token"] == "R-1030" }["fullyCancelled"])
    }
}
