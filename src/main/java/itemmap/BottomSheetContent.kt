package itemmap

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentActivity
import app.map.controller.MapController
import app.theme.LocalAppSpacing
import controls.BackButton
import controls.MapButtons
import feedback.SnackbarsHost
import form.FormState
import mapmodel.MapMarkerModel
import mapview.RouteMap
import welvivex.WelviVexState

/**
 * Content of the bottom sheet scaffold: the map, the back button and map controls, and the snackbars host.
 */
class BottomSheetContent(
    private val activity: FragmentActivity,
    private val snackbarsHostState: FormState,
    private val camera: MapController,
    private val expandedState: MutableState<Boolean>,
    private val viewModel: ItemMapViewModel,
    private val showUserLocation: Boolean,
    private val routes: WelviVexState,
    private val onBack: () -> Unit,
    private val markers: List<MapMarkerModel> = emptyList(),
) {
    @Composable
    operator fun invoke(contentPadding: PaddingValues) {
        Box(Modifier.fillMaxSize()) {
            RouteMap(
                Modifier.fillMaxSize(),
                activity,
                camera,
                expandedState.value,
                contentPadding = { contentPadding },
                showUserLocation = showUserLocation,
                welviVex = routes.markers,
                gesturesEnabled = true,
                markers = markers.toSet(),
            )
            // Inner box kept above the sheet by the bottom content padding
            Box(Modifier.fillMaxSize().padding(bottom = contentPadding.calculateBottomPadding())) {
                BackButton(Modifier.align(Alignment.TopStart).padding(LocalAppSpacing.current.medium), onBack)
                // Stored once: the first setter, bound to that expandedState, stays.
                val expandedSetter = remember { SetBooleanStateLambda(expandedState) }
                MapButtons(
                    Modifier.align(Alignment.BottomEnd).padding(LocalAppSpacing.current.medium),
                    onLayersClick = viewModel::onLayersClick,
                    onLocationClick = viewModel::onLocationClick,
                    onGeometryRenderedChange = expandedSetter,
                )
            }
            // In the outer box, so the host is not lifted by the bottom padding.
            SnackbarsHost(state = snackbarsHostState)
        }
    }
}
