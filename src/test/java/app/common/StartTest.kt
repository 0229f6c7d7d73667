/*
 * Checks the app's start in two cases: on a first run the splash opens the initial walkthrough,
 * and once a version code has been saved it opens the main screen. Each test builds a splash, runs
 * the main looper until the splash starts its next activity, and inspects that intent. Koin is
 * stopped after every test, so the next test's Application starts its own.
 */
package app.common

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.common.main.MainActivity
import app.common.splash.view.SplashActivity
import app.meep.onboarding.firstTime.OnboardingActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import versioncheck.VersionCodeStore

/** The start: the Application's Koin, then the splash's way to the next screen on each branch. */
@RunWith(AndroidJUnit4::class)
class StartTest {

    @After
    fun stopTheApp() = stopKoin()

    /**
     * Polls up to 100 rounds, idling the main looper and then sleeping 20 ms, so the splash has
     * about two seconds plus idle time to start something. The first started intent is returned
     * only if the splash is also finishing.
     */
    private fun splashNext(): Intent {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(splash.application).nextStartedActivity?.let {
                assertTrue(splash.isFinishing)
                return it
            }
            Thread.sleep(20)
        }
        throw AssertionError("the splash started nothing")
    }

    @Test
    fun firstRunOpensTheInitialWalkthrough() {
        val next = splashNext()
        assertEquals(OnboardingActivity::class.java.name, next.component?.className)
        assertTrue(next.getBooleanExtra("EXTRA_IS_INITIAL", false))
    }

    @Test
    fun laterRunOpensTheMainScreen() {
        // Reading the context as TransitApplication fails unless the test runs that Application,
        // whose Koin the next line reads.
        assertNotNull(ApplicationProvider.getApplicationContext<TransitApplication>())
        // A stored version code of 1 turns the splash to the later-run branch. The first test
        // stores none.
        runBlocking { GlobalContext.get().get<VersionCodeStore>().saveVersionCode(1) }
        assertEquals(MainActivity::class.java.name, splashNext().component?.className)
    }
}
