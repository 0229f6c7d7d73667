package app.common

import android.app.Activity
import android.content.Intent
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.meep.domain.models.coordinate.Coordinate
import backend.BackendStandIn
import credentials.NoPasswordProviderCredentialManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import push.PushService
import pushtoken.LocalStorage
import settings.AppSettings

/**
 * "Start the program": starts the manifest's launcher activity under Robolectric, follows every
 * activity the program starts, and prints the activity on top and the text on screen. It starts
 * the program twice in one install, so the second start shows what a returning user sees. The
 * backend stand-in runs meanwhile, and the app's backend setting points at it.
 * Run: ./build.sh -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false
 *   or, after a build: mvn -o -q surefire:test -Dtest=LaunchApp
 * With -Dlaunch.activity=<class name> it starts that activity instead of the launcher; with
 * -Dlaunch.route=<route> too, its Compose navigation host opens that route (a deep link to it), or with
 * -Dlaunch.destination=<id name> that destination of the main graph; with
 * -Dpush.token=<token> the push service stand-in holds that token; with -Dlaunch.at=<lat>,<lon> the device is
 * there. The
 * credential service is the stand-in of a device with no password provider.
 */
@RunWith(AndroidJUnit4::class)
class LaunchApp {
    /** The next test in this JVM starts its own Koin, over its own backend. */
    @After fun stop() = org.koin.core.context.stopKoin()

    @Test fun launch() = BackendStandIn().use { backend ->
        GlobalContext.get().get<AppSettings>().setBaseUrl(backend.baseUrl)
        NoPasswordProviderCredentialManager.handIn()
        println("BACKEND: stand-in at ${backend.baseUrl}")
        val koin = GlobalContext.get()
        runBlocking { ApplicationProvider.getApplicationContext<TransitApplication>().pushTokenSync.join() }
        System.getProperty("push.token")?.let { PushService.issue(it) }
        System.getProperty("launch.at")?.split(",")?.let { (lat, lon) -> locateDevice(Coordinate(lat.toDouble(), lon.toDouble())) }
        repeat(2) { run ->
            println("== start ${run + 1}")
            // A start of the process syncs the push token (TransitApplication); this one process stands for both.
            runBlocking { koin.get<suspend () -> Unit>(named("GetPushTokenAndSend"))() }
            println("PUSH TOKEN: kept ${koin.get<LocalStorage>().load()}, stand-in devices ${backend.data.getValue("devices")}")
            val controller = startProgram()
            val top = controller.get()
            println("ON TOP: ${top.javaClass.name} (application ${top.application.javaClass.name})")
            println(OnScreen.text())
            controller.pause().stop().destroy()
        }
    }

    private fun startProgram(): ActivityController<out Activity> {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        var intent: Intent? = System.getProperty("launch.activity")?.let { Intent().setClassName(app, it) }
            ?.putExtra(NavController.KEY_DEEP_LINK_IDS, System.getProperty("launch.route")?.let { routeIds(it) }
                ?: System.getProperty("launch.destination")?.let { intArrayOf(R.id.main_nav_graph, app.resources.getIdentifier(it, "id", app.packageName)) })
            ?: app.packageManager.getLaunchIntentForPackage(app.packageName)
        var top: ActivityController<out Activity>? = null
        while (intent != null) {
            val name = intent.component!!.className
            val cls = runCatching { Class.forName(name).asSubclass(Activity::class.java) }.getOrElse {
                println("STARTS: $name, which is not in the build yet")
                break
            }
            val next = Robolectric.buildActivity(cls, intent).setup()
            intent = awaitNextStarted(next.get())
            if (intent != null && intent.component == null) {
                println("ASKS THE SYSTEM: ${intent.action}")
                intent = null
            }
            if (intent != null || next.get().isFinishing) next.pause().stop().destroy() else top = next
        }
        return top!!
    }

    /** The deep link to [route] of a Compose navigation host: its graph (no route of its own), then the route. */
    private fun routeIds(route: String) = intArrayOf(0, NavDestination.createRoute(route).hashCode())

    private fun awaitNextStarted(activity: Activity): Intent? {
        val app = shadowOf(activity.application)
        repeat(50) {
            OnScreen.settle(16)
            app.nextStartedActivity?.let { return it }
            if (activity.isFinishing) Thread.sleep(20) else if (it > 30) return null else Thread.sleep(20)
        }
        return null
    }
}
