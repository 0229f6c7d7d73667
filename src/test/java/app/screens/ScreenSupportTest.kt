package app.screens

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import java.time.Duration
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.lifecycle.LifecycleCallbacks
import app.location.LocationRequest
import app.screens.control.rememberScreenController
import flags.FeatureFlags
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Helpers the home map rests on: asking for location, lifecycle callbacks, the activity in front. */
@RunWith(AndroidJUnit4::class)
class ScreenSupportTest {

    @After
    fun stopTheApp() = stopKoin()

    private fun activity() = Robolectric.buildActivity(ComponentActivity::class.java).setup()

    /** The permissions that the location request of a new screen asks for, null when none. */
    private fun askedPermissions(): List<String>? {
        val activity = activity().get()
        activity.setContent { LocationRequest(rememberScreenController(MapScreen)) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        return shadowOf(activity).nextStartedActivity
            ?.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)?.toList()
    }

    @Test
    fun locationIsAskedOnlyWhileNotGranted() {
        assertEquals(
            listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
            askedPermissions(),
        )
        shadowOf(activity().get().application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        assertNull(askedPermissions())
    }

    @Test
    fun lifecycleCallbacksFollowStartsAndStopsUntilDisposed() {
        val calls = mutableListOf<String>()
        val controller = activity()
        controller.get().setContent {
            LifecycleCallbacks(arrayOf(), { calls += "start" }, { calls += "stop" }, { calls += "dispose" })
        }
        controller.pause().stop().start().resume().pause().stop().destroy()
        // Runs what the composition left queued, so that the next test's effects get dispatched.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("start", "stop", "start", "stop", "dispose"), calls)
    }

    @Test
    fun theActivityInFrontIsForgottenOnlyWhenItIsDestroyed() {
        val first = activity()
        val second = activity()
        first.pause().stop().destroy()
        assertSame(second.get(), FeatureFlags.currentActivity)
        second.pause().stop().destroy()
        assertNull(FeatureFlags.currentActivity)
    }
}
