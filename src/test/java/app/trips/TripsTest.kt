/*
 * Drives TripViewModel against a BackendStandIn backend. Each test gets the settings, auth
 * repository and view model from Koin's global context and points the app at the backend's base
 * URL. It may then log in, calls a load method and reads the state the view model exposes.
 * stopKoin and backend.close in the @After hook tear both down, so the next test starts with a new
 * backend and a new Koin context.
 */
package app.trips

import androidx.test.ext.junit.runners.AndroidJUnit4
import app.auth.AuthRepository
import app.meep.domain.common.state.Resource
import app.meep.domain.models.reserve.ReserveStatus
import app.trips.ui.TripViewModel
import backend.BackendStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import settings.AppSettings

/** The signed-in user's trips, loaded from the backend through the app's own data layer. */
@RunWith(AndroidJUnit4::class)
class TripsTest {
    private val backend = BackendStandIn()

    @After
    fun stop() {
        stopKoin()
        backend.close()
    }

    private fun tripViewModel(signIn: Boolean = true): TripViewModel {
        val koin = GlobalContext.get()
        // The base URL is set before login and before the view model is resolved, so the login
        // request goes to this test's backend.
        koin.get<AppSettings>().setBaseUrl(backend.baseUrl)
        if (signIn) runBlocking { koin.get<AuthRepository>().login("traveller@example.com", "Secret123") }
        return koin.get()
    }

    @Test
    fun loadTripsGivesTheUsersTripsInProgressWithTheirZones() {
        val viewModel = tripViewModel()
        runBlocking { viewModel.loadTrips() }
        val trips = (viewModel.trips.value as Resource.Success).data
        // The four tokens must come back in exactly this order.
        assertEquals(listOf("R-1030", "R-1020", "R-1010", "R-1001"), trips.map { it.token })
        assertEquals(listOf("1112"), trips.last().companyZones.map { it.id })
        // Because of the safe call, a leg with no pelviNexLegReserve also yields null here, not
        // only a leg whose ticket is null.
        assertNull(trips.last().reserveLegs.single().pelviNexLegReserve?.travelTicket)
    }

    @Test
    fun pastTripsAreTheUsersOwnAndAReloadThatFailsKeepsThem() {
        val viewModel = tripViewModel()
        runBlocking { viewModel.setTripTypeSelected(ReserveStatus.PAST) }
        assertEquals(listOf("R-0990", "R-0985"), viewModel.state.value.journeys.map { it.reserve.token })
        // Closing the backend makes the reload fail. The checks below then require the two past
        // journeys already loaded to stay in state, with showError raised.
        backend.close()
        runBlocking { viewModel.reloadReserves() }
        assertEquals(2, viewModel.state.value.journeys.size)
        assertTrue(viewModel.state.value.showError)
    }

    @Test
    fun signedOutTheBackendListsNoTrips() {
        // With no login the trips request is made signed out, and the view model must end in
        // Resource.Failure rather than an empty success.
        val viewModel = tripViewModel(signIn = false)
        runBlocking { viewModel.loadTrips() }
        assertTrue(viewModel.trips.value is Resource.Failure)
    }
}
