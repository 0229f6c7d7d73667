package app.common.onthego

import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.common.OnScreen
import app.common.main.MainActivity
import app.common.onthego.view.OnTheGoDetailActivity
import app.meep.map.google.GoogleMapFragment
import backend.BackendStandIn
import kotlinx.coroutines.runBlocking
import app.auth.AuthRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import settings.AppSettings

/** The trip on the go of the seed's taxi reserve, through the app's Koin modules and the backend stand-in. */
@RunWith(AndroidJUnit4::class)
class OnTheGoTest {
    private val backend = BackendStandIn()
    private val trip get() = backend.data.getValue("trips").single()

    @After
    fun stop() {
        stopKoin()
        backend.close()
    }

    /** Moves the trip's clock: it started [seconds] ago. */
    private fun tripStartedAgo(seconds: Long) {
        // Milliseconds since the epoch; for seconds = 30 the trip starts at now minus 30000.
        trip["startedAt"] = System.currentTimeMillis() - seconds * 1000
    }

    private fun openHome() = GlobalContext.get().get<AppSettings>().setBaseUrl(backend.baseUrl).let {
        runBlocking { GlobalContext.get().get<AuthRepository>().login("traveller@example.com", "Secret123") }
        Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    /** The screen's views are read as the user sees them (OnScreen.text), not through Compose semantics. */
    private fun awaitText(text: String) = OnScreen.await { text in OnScreen.text() }

    private fun openTrip(intent: Intent) = Robolectric.buildActivity(OnTheGoDetailActivity::class.java, intent).setup()

    /** The cancel button's card takes its clicks. */
    private fun cancel(screen: OnTheGoDetailActivity) {
        // The button is a container; its first child is the view with the click listener.
        screen.binding.cancelButton.getChildAt(0).performClick()
    }

    private fun confirm(which: Int = DialogInterface.BUTTON_POSITIVE) {
        // Waits for the confirmation dialog to show before pressing one of its buttons, by default
        // the positive one.
        OnScreen.await { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()
    }

    @Test
    fun theTripInProgressShortcutOpensTheTripAndCancelsIt() {
        val home = openHome()
        OnScreen.awaitText("Trip in progress")
        // The shortcut opens the trip once MainActivity has loaded the trips in progress.
        var started: Intent? = null
        // The click is repeated until an activity with a component is started, since the first
        // clicks may land before the trips are loaded.
        OnScreen.await {
            OnScreen.clickText("Trip in progress")
            // The home may ask the system for the location permission first.
            started = generateSequence { shadowOf(home.get()).nextStartedActivity }.firstOrNull { it.component != null }
            started != null
        }
        val intent = started!!
        assertEquals(OnTheGoDetailActivity::class.java.name, intent.component?.className)

        val screen = openTrip(intent)
        awaitText("requested")
        tripStartedAgo(30)
        // The status is only read again on refresh, so the moved clock shows after this call.
        screen.get().viewModel.refresh()
        awaitText("go to pickup point")
        awaitText("Driver: Dimitris")
        assertTrue("Pickup in" in OnScreen.text())
        val map = screen.get().mapFragment as GoogleMapFragment
        // The vehicle marker gets a position only once a driver's location has been loaded.
        OnScreen.await { map.vehicleLayer.position != null }

        cancel(screen.get())
        confirm()
        OnScreen.await { screen.get().isFinishing }
        assertEquals(true, trip["cancelled"])
    }

    @Test
    fun aTripStatusPushShowsTheNewStatusAndARideCanNoLongerBeCancelled() {
        val home = openHome()
        val screen = openTrip(Intent().putExtras(onthego.OnTheGoDetailArgs("R-1010").toBundle()))
        awaitText("requested")

        tripStartedAgo(200)
        // A status push without a token must not change the screen; settle gives it time to, so
        // the check below means something.
        home.newIntent(Intent().putExtra("id", "PMID_TRIP_STATUS"))
        OnScreen.settle(500)
        assertTrue("requested" in OnScreen.text())
        home.newIntent(Intent().putExtra("id", "PMID_TRIP_STATUS").putExtra("token", "R-1010"))
        awaitText("in progress")

        cancel(screen.get())
        confirm()
        // At 200 seconds the trip is in progress, and the cancel request is refused with this
        // message.
        awaitText("The trip can no longer be cancelled")
        // The refused cancel must leave the stored trip uncancelled.
        assertEquals(null, trip["cancelled"])

        // At 700 seconds the trip is completed, and the screen adds the trip-completed fragment.
        tripStartedAgo(700)
        home.newIntent(Intent().putExtra("id", "PMID_TRIP_STATUS").putExtra("token", "R-1010"))
        awaitText("Trip completed")
        assertNotNull(screen.get().supportFragmentManager.fragments.firstOrNull { it is tripcompleted.TripCompletedFragment })
    }
}
