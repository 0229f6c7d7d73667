package app.home

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.meep.domain.models.coordinate.Coordinate
import backend.BackendStandIn
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import settings.AppSettings

/** The other home version's zone view model, from the app's Koin module and the stand-in. */
@RunWith(AndroidJUnit4::class)
class ZoneViewModelTest {
    private val backend = BackendStandIn()
    private lateinit var koin: Koin

    @Before
    fun start() {
        koin = GlobalContext.get()
        koin.get<AppSettings>().setBaseUrl(backend.baseUrl)
    }

    @After
    fun stop() {
        stopKoin()
        backend.close()
    }

    private fun ZoneViewModel.nextCommands(count: Int) = runBlocking {
        shadowOf(Looper.getMainLooper()).idle()
        List(count) { withTimeout(5_000) { commands.first() } }.toSet()
    }

    @Test
    fun aPointCentresTheMapOnItsZoneAndFramesTheZone() {
        val viewModel = koin.get<ZoneViewModel>()
        val capital = Coordinate(35.17, 33.36)
        runBlocking { viewModel.dispatchZone(capital) }
        assertEquals(
            setOf(MapCommand.CenterOnZone(capital, "CYNIC", false), ZoneCommand.ZoneLoadedCommand),
            viewModel.nextCommands(2),
        )
        assertEquals("CYNIC", viewModel.state.value.zone?.id)
        assertEquals(Coordinate(35.10, 33.28), viewModel.boundsStore.bounds?.lowerLeft)

        // Where no zone is served the map still centres on the point, and the failed look-up is told.
        val sea = Coordinate(34.0, 32.0)
        runBlocking { viewModel.dispatchZone(sea) }
        assertEquals(
            setOf(MapCommand.CenterOnZone(sea, null, false), ZoneCommand.ZoneLoadFailedCommand),
            viewModel.nextCommands(2),
        )
    }
}
