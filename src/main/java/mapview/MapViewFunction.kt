/*
 * Wraps the Google implementation of the map into a composable for screens that only show markers
 * and lines. It passes empty handlers and empty sets for everything else.
 */
package mapview

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentActivity
import app.map.controller.MapController
import mapmodel.MapLineModel
import mapmodel.MapMarkerModel
import telrovik.GoogleMapView

/** A map of [activity] that only shows [markers] and [polylines] under [mapState]'s camera; taps do nothing. */
@Composable
fun MapView(
    modifier: Modifier,
    activity: FragmentActivity,
    mapState: MapController,
    myLocationEnabled: Boolean,
    contentPadding: () -> PaddingValues,
    markers: Set<MapMarkerModel>,
    polylines: Set<MapLineModel>,
) {
    // remember has no key here, so the same GoogleMapView is kept across recompositions and is not
    // rebuilt when the inputs change.
    val mapView = remember { GoogleMapView() }
    // The arguments are positional. The three empty lambdas are click, long click and loaded. The
    // two empty sets are moving markers and polygons, and the last empty lambda is the marker
    // click.
    mapView.Content(
        modifier, activity.supportFragmentManager, mapState, myLocationEnabled, {}, {}, {}, contentPadding,
        markers, emptySet(), polylines, emptySet(), {},
    )
}
