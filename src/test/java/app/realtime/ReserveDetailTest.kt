package app.realtime

import androidx.navigation.fragment.NavHostFragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.common.OnScreen
import app.common.R
import app.common.main.MainActivity
import app.common.signIn
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.reserve.ReserveToken
import app.navigation.HomeFragment
import app.navigation.screens.ReserveTokenRoute
import backend.BackendStandIn
import navigation.Routes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric

/** The seed's unpaid bus reserve on its detail screen, as a booking opens it: its leg and stops, paid first and cancelled through the backend stand-in. */
@RunWith(AndroidJUnit4::class)
class ReserveDetailTest {
    private val backend = BackendStandIn()
    private lateinit var home: HomeFragment
    private val reserve get() = backend.data.getValue("reserves").first { it["token"] == "R-1001" }
    private val route get() = home.navigation!!.navController.currentDestination?.route

    @Before
    fun openTheReserve() {
        signIn(backend, at = Coordinate(35.17, 33.37))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        home = host.childFragmentManager.primaryNavigationFragment as HomeFragment
        OnScreen.settle()
        ReserveTokenRoute(home.navigation!!)(ReserveToken("R-1001"))
        OnScreen.awaitText("L1 Old Town")
    }

    @After
    fun stop() {
        stopKoin()
        backend.close()
    }

    @Test
    fun theReserveShowsItsLegsStopsAndIsCancelledAndItsScreenClosed() {
        OnScreen.awaitText("2 stops")
        OnScreen.clickText("Cancel trip")
        OnScreen.clickText("Yes, cancel it")
        OnScreen.await { route != Routes.RouteReserve.ReserveDetail.pattern }
        assertEquals(true, reserve["fullyCancelled"])
    }

    @Test
    fun anUnpaidReserveIsPaidFirstWithTheDefaultPaymentMethod() {
        OnScreen.clickText("Pay first: 1.50 EUR")
        OnScreen.clickText("Pay now")
        OnScreen.await { !OnScreen.has("Pay first", substring = true) }
        assertEquals(true, reserve["confirmed"])
    }

    @Test
    fun aReserveThatCanNoLongerBeCancelledSaysSoAndStays() {
        reserve["cancelable"] = false
        OnScreen.clickText("Cancel trip")
        OnScreen.clickText("Yes, cancel it")
        OnScreen.awaitText("The reserve can no longer be cancelled")
        assertEquals(Routes.RouteReserve.ReserveDetail.pattern, route)
        assertEquals(false, reserve["fullyCancelled"])
    }
}
