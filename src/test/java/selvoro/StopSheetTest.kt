package selvoro

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.common.OnScreen
import app.common.main.MainActivity
import app.meep.domain.models.coordinate.Coordinate
import backend.BackendStandIn
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import settings.AppSettings

/** A transit stop's sheet from the home map: its departures from the stand-in's timetable. */
@RunWith(AndroidJUnit4::class)
class StopSheetTest {
    private val backend = BackendStandIn()

    @After
    fun stop() {
        stopKoin()
        backend.close()
    }

    private val oldTown = Coordinate(35.1725, 33.3617)
    private val university = Coordinate(35.147, 33.407)

    private fun openStop(name: String, at: Coordinate = oldTown): ActivityController<MainActivity> {
        val app = ApplicationProvider.getApplicationContext<Application>()
        GlobalContext.get().get<AppSettings>().setBaseUrl(backend.baseUrl)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = shadowOf(app.getSystemService(LocationManager::class.java))
        manager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        manager.simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply {
                latitude = at.lat
                longitude = at.lon
                time = System.currentTimeMillis()
            },
        )
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        OnScreen.clickDescription("Resources list")
        OnScreen.awaitText(name)
        OnScreen.clickText(name)
        OnScreen.awaitText("Departures")
        return home
    }

    @Test
    fun twoStopsShowTheirLines() {
        val first = openStop("Old Town")
        OnScreen.awaitText("Stop 102")
        OnScreen.awaitText("L1")
        assertFalse(OnScreen.has("L2"))
        first.pause().stop().destroy()

        openStop("University", university)
        OnScreen.awaitText("Stop 201")
        OnScreen.awaitText("L2")
        assertFalse(OnScreen.has("L1"))
    }

    @Test
    fun failedDeparturesOfferARetry() {
        val timetables = backend.data.getValue("timetables")
        val kept = timetables.toList()
        timetables.clear()
        openStop("Old Town")
        OnScreen.awaitText("The departures could not be loaded")
        timetables.addAll(kept)
        OnScreen.clickText("Retry")
        OnScreen.awaitText("L1")
        assertFalse(OnScreen.has("The departures could not be loaded"))
    }
}
