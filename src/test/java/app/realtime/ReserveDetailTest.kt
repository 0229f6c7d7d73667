package app.realtime

import androidx.test.ext.junit.runners.AndroidJUnit4
import app.auth.AuthRepository
import app.realtime.viewmodel.LoadOnStartCoroutine
import app.realtime.viewmodel.ReserveViewModel
import app.realtime.viewmodel.TripEvent
import backend.BackendStandIn
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import settings.AppSettings

/** A reserve's detail read from the backend, and its trip cancelled there, through the app's own wiring. */
@RunWith(AndroidJUnit4::class)
class ReserveDetailTest {
    private val backend = BackendStandIn()

    @After
    fun stop() {
        stopKoin()
        backend.close()
    }

    @Test
    fun theReserveIsReadAndItsTripCancelledOnceOnly() = runBlocking {
        val koin = GlobalContext.get()
        koin.get<AppSettings>().setBaseUrl(backend.baseUrl)
        koin.get<AuthRepository>().login("traveller@example.com", "Secret123")
        val viewModel = koin.get<ReserveViewModel> { parametersOf("R-1001") }
        val state = withTimeout(15_000) { viewModel.state.first { it.reserveWithActions != null } }
        assertEquals(listOf("L-1001-1"), state.reserveWithActions?.legs?.map { it.reserveLeg.token })

        LoadOnStartCoroutine(viewModel)
        assertEquals(TripEvent.TripFinished, withTimeout(10_000) { viewModel.commands.first() })
        assertEquals(true, backend.data.getValue("reserves").first { it["token"] == "R-1001" }["fullyCancelled"])

        LoadOnStartCoroutine(viewModel)
        assertTrue(withTimeout(10_000) { viewModel.commands.first() } is TripEvent.CancelTripError)
        assertEquals(false, viewModel.state.value.isCancelLoading)
    }
}
