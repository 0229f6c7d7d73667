package app.common

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import backend.BackendStandIn
import kotlinx.coroutines.runBlocking
import org.junit.Rule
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
 * -Dpush.token=<token> the push service stand-in holds that token.
 */
@RunWith(AndroidJUnit4::class)
class LaunchApp {
    @get:Rule val compose = createEmptyComposeRule()

    @Test fun launch() = BackendStandIn().use { backend ->
        GlobalContext.get().get<AppSettings>().setBaseUrl(backend.baseUrl)
        println("BACKEND: stand-in at ${backend.baseUrl}")
        val koin = GlobalContext.get()
        runBlocking { ApplicationProvider.getApplicationContext<TransitApplication>().pushTokenSync.join() }
        System.getProperty("push.token")?.let { PushService.issue(it) }
        repeat(2) { run ->
            println("== start ${run + 1}")
            // A start of the process syncs the push token (TransitApplication); this one process stands for both.
            runBlocking { koin.get<suspend () -> Unit>(named("GetPushTokenAndSend"))() }
            println("PUSH TOKEN: kept ${koin.get<LocalStorage>().load()}, stand-in devices ${backend.data.getValue("devices")}")
            val controller = startProgram()
            val top = controller.get()
            println("ON TOP: ${top.javaClass.name} (application ${top.application.javaClass.name})")
            println(screenText(top))
            controller.pause().stop().destroy()
        }
    }

    private fun startProgram(): ActivityController<out Activity> {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        var intent: Intent? = System.getProperty("launch.activity")?.let { Intent().setClassName(app, it) }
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
            if (intent != null || next.get().isFinishing) next.pause().stop().destroy() else top = next
        }
        return top!!
    }

    private fun awaitNextStarted(activity: Activity): Intent? {
        val app = shadowOf(activity.application)
        repeat(50) {
            shadowOf(android.os.Looper.getMainLooper()).idle()
            app.nextStartedActivity?.let { return it }
            if (activity.isFinishing) Thread.sleep(20) else if (it > 10) return null else Thread.sleep(20)
        }
        return null
    }

    private fun screenText(activity: Activity): String {
        val root = activity.window.decorView
        return if (hasCompose(root)) compose.onRoot().printToString() else texts(root).joinToString("\n")
    }

    private fun hasCompose(view: View): Boolean = view is ComposeView ||
        view is ViewGroup && (0 until view.childCount).any { hasCompose(view.getChildAt(it)) }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
