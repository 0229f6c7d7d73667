package app.meep.homesearch

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.common.TransitApplication
import app.meep.domain.common.state.Resource
import app.meep.domain.models.itinerary.ItineraryLeg
import app.meep.domain.models.search.SearchResultType
import app.ui.datetime.Weekday
import backend.BackendStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.Shadows.shadowOf
import picker.PickerSelection
import settings.AppSettings
import java.time.LocalTime

/** The home search's time rule through the app's Koin modules and the backend stand-in's trip planner. */
@RunWith(AndroidJUnit4::class)
class HomeSearchTest {
    private val backend = BackendStandIn()

    @After
    fun stop() {
        stopKoin()
        backend.close()
    }

    private fun viewModel(): HomeSearchViewModel {
        val app = ApplicationProvider.getApplicationContext<TransitApplication>()
        runBlocking { app.pushTokenSync.join() }
        GlobalContext.get().get<AppSettings>().setBaseUrl(backend.baseUrl)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = shadowOf(app.getSystemService(LocationManager::class.java))
        manager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        manager.simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 35.1725
                longitude = 33.3617
                time = System.currentTimeMillis()
            },
        )
        return GlobalContext.get().get { parametersOf(null, null, null) }
    }

    private fun <T> await(what: () -> T?): T {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            what()?.let { return it }
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun anArrivalTimeEndsTheRoutesThenAndTheWalkIsTheGreenest() {
        val viewModel = viewModel()
        await { viewModel.state.value.origin }
        val tomorrow = PickerSelection(1).let { it.copy(end = it.end.copy(time = LocalTime.of(9, 0))) }
        val makarios = runBlocking { viewModel.searchPlaces("Makarios") as Resource.Success }.data.single()
        viewModel.setTime(tomorrow, Weekday.END)
        viewModel.setDestination(makarios)
        val results = await { viewModel.searchState.value.takeIf { !it.isLoading }?.groups }
        assertTrue(viewModel.state.value.isArrival)
        assertEquals(viewModel.state.value.dateTime.toInstant(), results.best!!.itinerary.endTime.toInstant())
        assertEquals(listOf(setOf(SearchResultType.GREENEST)), results.greenest.map { it.types })
        assertTrue(results.greenest.single().itinerary.legs.all { it is ItineraryLeg.WalkingLeg })
    }
}
