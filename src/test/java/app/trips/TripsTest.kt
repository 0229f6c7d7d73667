package app.trips

import androidx.test.ext.junit.runners.AndroidJUnit4
import app.meep.domain.common.state.Resource
import app.trips.ui.TripViewModel
import backend.BackendStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import settings.AppSettings

/** The main screen's trips, loaded from the backend through the app's own data layer. */
@RunWith(AndroidJUnit4::class)
class TripsTest {
    private val backend = BackendStandIn()

    @After
    fun stop() {
        stopKoin()
        backend.close()
    }

    private fun tripViewModel(): TripViewModel {
        val koin = GlobalContext.get()
        koin.get<AppSettings>().setBaseUrl(backend.baseUrl)
        return koin.get()
    }

    @Test
    fun loadTripsGivesTheTripsInProgressWithTheirZones() {
        val viewModel = tripViewModel()
        runBlocking { viewModel.loadTrips() }
        val trips = (viewModel.trips.value as Resource.Success).data
        assertEquals(listOf("R-1010", "R-1001"), trips.map { it.token })
        assertEquals(listOf("1112"), trips.last().companyZones.map { it.id })
        assertEquals("Old Town", trips.last().toPlace?.address)
    }

    @Test
    fun anUnreachableBackendGivesAFailure() {
        val viewModel = tripViewModel()
        backend.close()
        runBlocking { viewModel.loadTrips() }
        assertTrue(viewModel.trips.value is Resource.Failure)
    }
}
