package app.common.ondemand.view

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.meep.domain.models.MeepResources
import app.meep.domain.models.coordinate.Coordinate
import app.meep.map.google.GoogleMapFragment
import maps.MapFragment
import maps.MapPresenter
import maps.ResourcesLayer
import maps.RouteLayer
import org.koin.core.context.GlobalContext

// The calls of the older on-demand screen (OnDemandFragment), under the names it uses.

/** A view model from Koin, kept in this owner's store (the older Koin's `ViewModelStoreOwner.viewModel`). */
internal inline fun <reified T : ViewModel> ViewModelStoreOwner.viewModel(): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) {
    ViewModelProvider(this, object : ViewModelProvider.Factory {
        override fun <V : ViewModel> create(modelClass: Class<V>): V = GlobalContext.get().get(modelClass.kotlin)
    })[T::class.java]
}

internal fun MapPresenter.toCoordinate(x: Int, y: Int): Coordinate = coordinateAt(x, y)

internal fun MapPresenter.resourceLayer(): ResourcesLayer = resourcesLayer

internal fun ResourcesLayer.drawResources(resources: MeepResources, anchorU: Float, anchorV: Float) =
    draw(resources, anchorU, anchorV)

internal fun MapFragment.setMapPadding(left: Int, top: Int, right: Int, bottom: Int) = setPadding(left, top, right, bottom)

/** The camera zooms out no further than [zoom]. */
internal fun GoogleMapFragment.setMinZoom(zoom: Float) = setZoom(zoom)

/** Frames the route drawn, [padding] pixels from the edges. */
internal fun RouteLayer.zoomToRoute(padding: Int) = zoomToFit(padding)
