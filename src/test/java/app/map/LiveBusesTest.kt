package app.map

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.common.TransitApplication
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.geometry.CoordinateBounds
import backend.BackendStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import settings.AppSettings
import welvivex.WelviVexState
import welvivex.WelviVexViewModel

/** The live buses of the map, polled from the backend through the app's own wiring. */
@RunWith(AndroidJUnit4::class)
class LiveBusesTest {
    private val backend = BackendStandIn()
    /**
     * Boxes given by lower-left and upper-right corners; the assertions expect line L1's buses in
     * the city box and line L2's in the university box.
     */
    private val city = CoordinateBounds(Coordinate(35.17, 33.36), Coordinate(35.19, 33.39))
    private val university = CoordinateBounds(Coordinate(35.14, 33.39), Coordinate(35.17, 33.42))

    @After
    fun stop() {
        stopKoin()
        backend.close()
    }

    private fun viewModel(): WelviVexViewModel {
        // The start's own backend calls come first, so that the app's client is made after the address is set.
        runBlocking { ApplicationProvider.getApplicationContext<TransitApplication>().pushTokenSync.join() }
        val koin = GlobalContext.get()
        koin.get<AppSettings>().setBaseUrl(backend.baseUrl)
        return koin.get()
    }

    /**
     * Polls for up to fifteen seconds, failing with the last state, and returns the first state
     * that meets the condition.
     */
    private fun WelviVexViewModel.await(condition: (WelviVexState) -> Boolean): WelviVexState {
        val end = System.currentTimeMillis() + 15_000
        while (!condition(state.value)) {
            assertTrue("timed out: ${state.value}", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        return state.value
    }

    /**
     * Maps each marker's bus id to its coordinate, so two polls can be compared bus by bus.
     */
    private fun WelviVexState.positions() = markers.associate { it.bus.info.id to it.bus.position.coordinate }

    @Test
    fun busesMoveBetweenPollsAndDependOnTheArea() {
        val viewModel = viewModel()
        viewModel.loadBuses(listOf("S102"), emptyList(), city)
        val first = viewModel.await { it.markers.isNotEmpty() }.positions()
        // Waits for a later poll with the same buses at changed positions; matching the key sets
        // keeps a different set of buses from passing as movement.
        val second = viewModel.await { it.positions().keys == first.keys && it.positions() != first }
        assertTrue(first.keys.all { it.startsWith("bus-L1-") })
        // Every bus must have moved, not just one of them.
        first.forEach { (id, position) -> assertNotEquals(position, second.positions()[id]) }
        assertTrue(second.markers.all { it.bus.segments.isNotEmpty() })

        viewModel.loadBuses(listOf("S201"), emptyList(), university)
        // Waits until an L2 marker appears, then requires that no marker of another route is left
        // from the old area.
        val other = viewModel.await { state -> state.markers.any { it.bus.info.routeId == "L2" } }
        assertEquals(setOf("L2"), other.markers.map { it.bus.info.routeId }.toSet())
    }

    @Test
    fun aLoadFromTheViewModelsOwnCoroutineKeepsPolling() {
        val viewModel = viewModel()
        // The load is launched inside viewModelScope, so polling started from the view model's own
        // coroutine must still deliver markers.
        viewModel.viewModelScope.launch { viewModel.loadBuses(listOf("S102"), emptyList(), city) }
        viewModel.await { it.markers.isNotEmpty() }
    }

    @Test
    fun aFailingFeedIsReported() {
        val viewModel = viewModel()
        // Closing the backend before the load makes the feed fail.
        backend.close()
        viewModel.loadBuses(listOf("S102"), emptyList(), city)
        // The error state must carry no markers.
        assertTrue(viewModel.await { it.hasError }.markers.isEmpty())
    }
}
