/*
 * Walks one scooter leg through its life in MainActivity. The test signs in, finds the
 * HomeFragment inside the nav host and navigates to the trips history. There it opens the leg and
 * presses Start, Pause and End, checking screen texts and finally the backend's single legTrips
 * record. Between start and pause it calls ReserveActionRepository directly to show that
 * cancelling a started leg is refused. After the closing OK, the home's navigation must be back on
 * the history route.
 */
package pelvinex

import androidx.navigation.fragment.NavHostFragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.common.OnScreen
import app.common.R
import app.common.main.MainActivity
import app.common.signIn
import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.reserve.PelviNexLegReserveAction
import app.navigation.HomeFragment
import backend.BackendStandIn
import kotlinx.coroutines.runBlocking
import navigation.Routes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import tripplan.ReserveActionRepository

/** The seed's scooter leg, opened from the trip history and ridden through the backend stand-in. */
@RunWith(AndroidJUnit4::class)
class PelviNexLegTest {
    private val backend = BackendStandIn()

    @After
    fun stop() {
        stopKoin()
        backend.close()
    }

    @Test
    fun theLegIsStartedPausedAndEndedAndCanNoLongerBeCancelledOnceStarted() {
        val koin = GlobalContext.get()
        signIn(backend)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val home = host.childFragmentManager.primaryNavigationFragment as HomeFragment
        // Lets pending work finish before navigation!! is read, which throws if the home has not
        // set it yet.
        OnScreen.settle()
        home.navigation!!.navigate(Routes.RouteTrips.History)

        OnScreen.awaitText("Ledra Street → Old Town")
        OnScreen.clickText("Ledra Street → Old Town")
        OnScreen.awaitText("Your vehicle is reserved")
        OnScreen.awaitText("Lock code: 4821")
        OnScreen.clickText("Start trip")
        OnScreen.awaitText("Trip in progress")

        // Called on the repository with the leg's id, bypassing the screen. A leg that has started
        // must come back as a Failure carrying the Api code TRIP_NOT_CANCELLABLE.
        val cancel = runBlocking { koin.get<ReserveActionRepository>().perform("PL-L-1020-1", PelviNexLegReserveAction.CancelTrip) }
        assertEquals("TRIP_NOT_CANCELLABLE", ((cancel as Resource.Failure).error as Error.Api).code)

        OnScreen.clickText("Pause")
        OnScreen.awaitText("Resume")
        OnScreen.clickText("End trip")
        OnScreen.awaitText("Trip finished")
        // single() also requires the backend to hold exactly one leg trip.
        assertEquals("COMPLETED", backend.data.getValue("legTrips").single()["status"])
        OnScreen.clickText("OK")
        // The route is compared with the History pattern, because that pattern string is what the
        // current destination's route holds.
        OnScreen.await { home.navigation!!.navController.currentDestination?.route == Routes.RouteTrips.History.pattern }
    }
}
