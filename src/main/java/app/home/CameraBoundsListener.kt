/*
 * Listener called with new map camera bounds that pushes them to the ZoneViewModel with data
 * fetching on. It skips repeated bounds unless place selection is active, and skips everything
 * when the provider and style do not allow bound updates. In place selection it also selects the
 * bounds' center, so the chosen coordinate follows the camera.
 */
package app.home

import androidx.compose.runtime.MutableState
import app.meep.domain.models.geometry.CoordinateBoundsWithZoom
import maps.MapProvider
import scaffold.HomeScaffoldState

class CameraBoundsListener(
    private val mapProvider: MapProvider,
    private val mapController: ZoneViewModel,
    private val lastBounds: MutableState<CoordinateBoundsWithZoom?>,
    private val modeState: MutableState<SheetSelection>,
    private val mapStyleState: MutableState<HomeScaffoldState.Mode>,
) : (CoordinateBoundsWithZoom) -> Unit {
    override fun invoke(bounds: CoordinateBoundsWithZoom) {
        val lastBoundsValue = lastBounds.value
        val modeValue = modeState.value
        // Equal bounds are ignored outside PlaceSelection, but in PlaceSelection they still pass
        // so the center is selected again. lastBounds is only read in this class.
        if (lastBoundsValue == bounds && modeValue !is SheetSelection.PlaceSelection) return
        // MapLibre always passes this check, while other providers depend on canUpdateBounds for
        // the current style.
        val styleAllowsZones = mapProvider == MapProvider.MapLibre || mapStyleState.value.canUpdateBounds()
        if (!styleAllowsZones) return
        mapController.updateBounds(
            bounds = bounds,
            fetchData = true,
        )
        // Reads modeState again instead of using modeValue, so this check sees the value current
        // after updateBounds returns.
        if (modeState.value is SheetSelection.PlaceSelection) {
            mapController.selectCoordinate(
                coordinate = bounds.bounds.center,
            )
        }
    }
}
