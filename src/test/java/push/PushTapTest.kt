/*
 * Follows a tapped trip-status push from PushService.tap to the on-the-go detail screen. The test
 * opens MainActivity, taps the trip in progress and builds OnTheGoDetailActivity from the intent
 * that tap started, then waits for status Requested. It then moves the trip's startedAt back, taps
 * the push, and builds the SplashActivity and MainActivity intents it starts, one after another.
 * Robolectric only records started activities, so the test has to build each one itself. The last
 * wait requires the detail's view model to report InProgress within 2 s.
 */
package push

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.common.OnScreen
import app.common.main.MainActivity
import app.common.onthego.view.OnTheGoDetailActivity
import app.common.signIn
import app.common.splash.view.SplashActivity
import app.meep.domain.common.state.Resource
import app.meep.domain.models.tripplan.Status
import backend.BackendStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import versioncheck.VersionCodeStore

/** A tapped trip-status push, as the push service hands it to the launcher, refreshes the trip on the go. */
@RunWith(AndroidJUnit4::class)
class PushTapTest {
    private val backend = BackendStandIn()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun stop() {
        stopKoin()
        backend.close()
    }

    /** The next activity (one with a component) the program starts, doing [action] until it does. */
    private fun started(action: () -> Unit = {}): Intent {
        var intent: Intent? = null
        // Each round of await runs the action, then drains Robolectric's queue of started
        // activities and keeps the first intent that has a component. Intents without a component
        // are consumed and dropped. With the default empty action it only polls the queue.
        OnScreen.await {
            action()
            intent = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component != null }
            intent != null
        }
        return intent!!
    }

    @Test
    fun aTappedTripStatusPushRefreshesTheTripOnTheGo() {
        signIn(backend)
        runBlocking { GlobalContext.get().get<VersionCodeStore>().saveVersionCode(1) }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        OnScreen.awaitText("Trip in progress")
        val trip = Robolectric.buildActivity(OnTheGoDetailActivity::class.java, started { OnScreen.clickText("Trip in progress") }).setup().get()
        // Null until the detail's view model holds a Success.
        fun status() = (trip.viewModel.state.value as? Resource.Success)?.data?.status
        OnScreen.await { status() == Status.Requested }

        // Sets the backend trip's start 200 000 ms (200 s) in the past. After the push, the detail
        // must read the trip as InProgress.
        backend.data.getValue("trips").single()["startedAt"] = System.currentTimeMillis() - 200_000
        PushService.tap(app, mapOf("id" to "PMID_TRIP_STATUS", "token" to "R-1010"))
        Robolectric.buildActivity(SplashActivity::class.java, started()).setup()
        Robolectric.buildActivity(MainActivity::class.java, started()).setup()
        // At once, well before the screen's own poll (every 10 s).
        OnScreen.await(timeoutMillis = 2_000) { status() == Status.InProgress }
    }
}
