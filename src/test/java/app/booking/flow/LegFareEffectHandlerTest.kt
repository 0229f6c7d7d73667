package app.booking.flow

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.map.controller.MapController
import app.meep.domain.models.coordinate.Coordinate
import app.navigation.screens.PelviNexLegRoute
import form.FormState
import kotlinx.coroutines.runBlocking
import navigation.NavigationController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The leg fare's effects: the camera frames both ends at the closest zoom; errors become the screen's state. */
@RunWith(AndroidJUnit4::class)
class LegFareEffectHandlerTest {

    @Test
    fun framesBothEndsAndShowsErrors() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val size = DpSize(360.dp, 640.dp)
        val map = MapController(Coordinate(0.0, 0.0), 3f).apply { onLayout(size) }
        val uiState = mutableStateOf<SearchUiState>(SearchUiState.Default)
        val route = PelviNexLegRoute(NavigationController(NavHostController(context)))
        val handler = LegFareEffectHandler(route, FormState(), context, mutableStateOf(map), uiState)
        val from = Coordinate(35.17, 33.36)
        val to = Coordinate(35.19, 33.38)

        handler(this, SearchEvent.FitCoordinates(from, to))
        assertEquals(35.18, map.cameraPosition.lat, 1e-9)
        assertEquals(33.37, map.cameraPosition.lon, 1e-9)
        assertTrue(from in MapController.boundsAround(map.cameraPosition, map.zoom, size))
        assertTrue(to in MapController.boundsAround(map.cameraPosition, map.zoom, size))
        // The closest zoom that still shows both 96 dp from the edges: half a step closer loses one.
        val closer = MapController.boundsAround(map.cameraPosition, map.zoom + 0.5f, DpSize(168.dp, 448.dp))
        assertTrue(from !in closer || to !in closer)

        handler(this, SearchEvent.ShowOptionalError(null))
        assertEquals(SearchUiState.Error(null), uiState.value)
    }
}
