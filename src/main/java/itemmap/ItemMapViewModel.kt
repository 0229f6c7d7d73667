package itemmap

import androidx.lifecycle.ViewModel
import app.meep.domain.models.MeepResource
import app.meep.domain.models.geometry.CoordinateBounds
import app.meep.domain.models.geometry.CoordinateBoundsWithZoom
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import welvivex.WelviVexViewModel

/**
 * The map of one item: the area in view (first the item's place at zoom 16, then wherever the
 * camera settles) and whether the user's location shows.
 */
class ItemMapViewModel(item: MeepResource.Item) : ViewModel() {

    private val bounds = MutableStateFlow(CoordinateBoundsWithZoom(CoordinateBounds(item.position, item.position), 16f))
    val boundsFlow: StateFlow<CoordinateBoundsWithZoom> = bounds

    private val userLocation = MutableStateFlow(false)
    val showUserLocation: StateFlow<Boolean> = userLocation

    fun onCameraIdle(visible: CoordinateBoundsWithZoom) {
        bounds.value = visible
    }

    fun onLocationClick() = userLocation.update { !it }

    /** The live buses layer, which every map shares, on or off. */
    fun onLayersClick() {
        WelviVexViewModel.loadingFlag.value = !WelviVexViewModel.loadingFlag.value
    }
}
