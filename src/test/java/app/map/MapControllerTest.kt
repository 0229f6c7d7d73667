package app.map

import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.map.controller.MapController
import app.map.controller.rememberMapController
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.geometry.CoordinateBoundsWithZoom
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import telrovik.GoogleMapView

/** Google's map draws nothing here; the area it shows is still known, from the app's controller. */
@RunWith(AndroidJUnit4::class)
class MapControllerTest {
    /** The idle wait runs on a real clock, then back on the main thread. */
    private fun settle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
    }

    @Test
    fun theCameraSettlingGivesTheAreaAroundIt() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val idle = mutableListOf<CoordinateBoundsWithZoom>()
        lateinit var controller: MapController
        activity.setContent {
            val mapController by rememberMapController(arrayOf(), Coordinate(35.17, 33.37), 15f)
            controller = mapController
            mapController.CameraIdleEffect(arrayOf(Unit)) { idle += mapController.visibleBounds!! }
            GoogleMapView().Content(
                Modifier.fillMaxSize(), activity.supportFragmentManager, mapController, false, {}, {}, {},
                { PaddingValues() }, emptySet(), emptySet(), emptySet(), emptySet(), {},
            )
        }
        settle()
        assertTrue(controller.isLoaded)
        assertTrue(Coordinate(35.17, 33.37) in idle.single().bounds)

        runBlocking { controller.animateTo(Coordinate(35.145, 33.41), 16f) }
        settle()
        assertTrue(Coordinate(35.145, 33.41) in idle.last().bounds)
        assertTrue(Coordinate(35.17, 33.37) !in idle.last().bounds)
    }
}
