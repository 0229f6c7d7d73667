/*
 * Checks MainActivity's two navigation levels and the NavigationController wrapper. The first
 * tests build the activity against a BackendStandIn and read the outer NavHostFragment's
 * destination and the inner route of HomeFragment's Compose navigation. They also check that
 * sign-in starts SignInActivity as a separate activity. The last test builds a bare
 * NavHostController with a Compose graph and checks how the wrapper passes arguments and returns
 * to Home.
 */
package app.navigation

import android.os.Looper
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.common.R
import app.common.main.MainActivity
import app.meep.signIn.SignInActivity
import app.navigation.screens.NavigateToLoginScreen
import backend.BackendStandIn
import navigation.MapMode
import navigation.NavArgument
import navigation.NavigationController
import navigation.Routes
import navigation.composable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import settings.AppSettings

/** The main activity's navigation: its graph opens on the home host, whose Compose host opens on the home map. */
@RunWith(AndroidJUnit4::class)
class MainNavigationTest {
    private val backend = BackendStandIn()

    @After
    fun stop() {
        stopKoin()
        backend.close()
    }

    private fun mainActivity(): MainActivity {
        // No sign-in here; the base URL alone points the app's requests at the backend.
        GlobalContext.get().get<AppSettings>().setBaseUrl(backend.baseUrl)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    @Test
    fun theMainScreenOpensOnTheHomeMap() {
        val activity = mainActivity()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        assertEquals(R.id.homeFragment, host.navController.currentDestination?.id)
        val home = host.childFragmentManager.primaryNavigationFragment as HomeFragment
        // The outer graph holds the fragment; the Compose controller inside it is on the Home
        // route.
        assertEquals(Routes.RouteHome.Home.pattern, home.navigation!!.navController.currentDestination?.route)
    }

    @Test
    fun signInFromTheHomeOpensTheSignInScreen() {
        val activity = mainActivity()
        NavigateToLoginScreen(activity)()
        assertEquals(SignInActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun routesCarryTheirValuesAndAreReturnedTo() {
        // A controller with only the application context, with no activity or fragment around it.
        val controller = NavHostController(ApplicationProvider.getApplicationContext())
        // Must be added before the graph is set: a graph with composable destinations needs a
        // navigator registered under that name, or setting it throws.
        controller.navigatorProvider.addNavigator(ComposeNavigator())
        controller.graph = controller.createGraph(Routes.RouteHome.Home.pattern) {
            composable(Routes.RouteHome.Home) {}
            composable(Routes.RouteReserve.PelviNex) {}
        }
        val navigation = NavigationController(controller)

        // The list fills the route's path values and the map its flags, together with a map mode.
        navigation.navigate(
            Routes.RouteReserve.PelviNex,
            listOf("zone 7/b"),
            mapOf(NavArgument.COMPANY_ZONE_FLAG to false),
            MapMode.TO_MAIN_MAP,
        )
        val arguments = controller.currentBackStackEntry!!.arguments!!
        // The space and slash in "zone 7/b" come back unchanged. Every argument reads back as a
        // String: the flag as "false" and the mode as its enum name.
        assertEquals("zone 7/b", arguments.getString(NavArgument.PELVINEX_ID.key))
        assertEquals("false", arguments.getString(NavArgument.COMPANY_ZONE_FLAG.key))
        assertEquals(MapMode.TO_MAIN_MAP.name, arguments.getString(NavArgument.MAP_MODE.key))

        navigation.navigate(Routes.RouteHome.Home)
        // The graph's own back stack entry has no route and is dropped by mapNotNull. The equality
        // therefore shows that PelviNex was popped, not kept under Home.
        assertEquals(listOf(Routes.RouteHome.Home.pattern), controller.currentBackStack.value.mapNotNull { it.destination.route })
    }
}
