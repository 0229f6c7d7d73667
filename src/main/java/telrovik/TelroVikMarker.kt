/*
 * Draws a map marker for a bus and animates it along the interpolated coordinates of the bus's
 * segments, pausing between steps. The starting point comes from the segment and coordinate
 * indexes stored on the bus, or from its plain position when it has no segments. The launched
 * effect writes its progress back into those indexes as it moves, so a restarted run picks up from
 * the last point reached. Each step moves the marker by updating the position of one shared marker
 * state.
 */
package telrovik

import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import logging.Logger
import mapmodel.MapPolylineModel
import mapmodel.toBitmapDescriptor
import mapper.toLatLng

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import kotlinx.coroutines.delay

@Composable
fun TelroVikMarker(polylineModel: MapPolylineModel) {
    // Keyed on the bus id, so a new model with the same id keeps using the first bus object, along
    // with the progress indexes stored on it.
    val telroVik = remember(polylineModel.bus.info.id) { polylineModel.bus }

    val initialPosition = remember(telroVik.info.id) {
        if (telroVik.segments.isEmpty()) {
            telroVik.position.coordinate
        } else {
            // An out-of-range segment index is logged and replaced by the first segment.
            val currentSegment =
                telroVik.segments.getOrElse(telroVik.indexOfCurrentSegment) {
                    Logger.warn(
                        "Index of current segment (${telroVik.indexOfCurrentSegment}) is out of " +
                                "bounds from segments array size (${telroVik.segments.size}.\n" +
                                "Moving Bus data: $telroVik"
                    )
                    telroVik.segments.first()
                }
            val initialPoint =
                currentSegment.interpolatedCoordinates.getOrElse(telroVik.indexOfCurrentInterpolatedSegment) {
                    currentSegment.interpolatedCoordinates.first()
                }
            initialPoint
        }
    }

    // A new marker state is built only when the computed start point changes.
    val markerPosition = remember(initialPosition) {
        mutableStateOf(MarkerState(initialPosition.toLatLng()))
    }

    // Restarts when the bus id or the segment count changes. Progress is kept on telroVik, so a
    // restarted run resumes from the stored indexes instead of from the start.
    LaunchedEffect(telroVik.info.id, telroVik.segments.size) {
        if (telroVik.segments.isEmpty()) return@LaunchedEffect
        // Stored indexes that are past the end are reset to 0. For example, with 5 segments a
        // stored index of 5 starts again from segment 0.
        if (telroVik.indexOfCurrentSegment >= telroVik.segments.size) telroVik.indexOfCurrentSegment =
            0
        if (telroVik.indexOfCurrentInterpolatedSegment >= telroVik.segments[telroVik.indexOfCurrentSegment].interpolatedCoordinates.size) telroVik.indexOfCurrentInterpolatedSegment =
            0

        // Only the first segment resumes from the stored interpolated index
        var isFirstSegment = true
        val segments = telroVik.segments
        // Each segment index is written back before its coordinates are walked, so a cancelled run
        // leaves the last segment it reached.
        for (segmentIndex in telroVik.indexOfCurrentSegment until segments.size) {
            val segment = segments[segmentIndex]
            telroVik.indexOfCurrentSegment = segmentIndex
            if (isFirstSegment) {
                val coordinates = segment.interpolatedCoordinates
                for (idx in telroVik.indexOfCurrentInterpolatedSegment until coordinates.size) {
                    val coordinate = coordinates[idx]
                    telroVik.indexOfCurrentInterpolatedSegment = idx
                    // The same state object is changed in place; setting its position is what
                    // moves the marker.
                    val state = markerPosition.value
                    state.position = coordinate.toLatLng()
                    markerPosition.value = state

                    Logger.instance.log(
                        "MB-${telroVik.trip.name}: Position=(Segment[${telroVik.indexOfCurrentSegment}], InterpolatedSegment[${telroVik.indexOfCurrentInterpolatedSegment}])"
                    )
                    // The wait is the same for every coordinate in a segment. For example, 10
                    // coordinates with a value of 50 take about 500 ms.
                    delay(segment.delayInMillisPerMeter)
                }
                isFirstSegment = false
            } else {
                // Later segments always start at their first coordinate.
                segment.interpolatedCoordinates
                    .forEachIndexed { idx, coordinate ->
                        telroVik.indexOfCurrentInterpolatedSegment = idx
                        val state = markerPosition.value
                        state.position = coordinate.toLatLng()
                        markerPosition.value = state

                        Logger.instance.log(
                            "MB-${telroVik.trip.name}: Position=(Segment[${telroVik.indexOfCurrentSegment}], InterpolatedSegment[${telroVik.indexOfCurrentInterpolatedSegment}])"
                        )
                        delay(segment.delayInMillisPerMeter)
                    }
            }
        }
    }

    // The bus object is attached as the marker tag.
    Marker(
        state = markerPosition.value,
        alpha = 1.0f,
        anchor = polylineModel.anchor,
        icon = polylineModel.icon.toBitmapDescriptor(),
        tag = telroVik,
        zIndex = 1.0f,
    )
}
