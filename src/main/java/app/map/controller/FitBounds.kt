package app.map.controller

import android.content.res.Resources
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.geometry.CoordinateBounds

/**
 * Moves the camera to the middle of [coordinates] at the closest zoom that shows them all,
 * [padding] pixels from the map's edges. Before the map is laid out it only centres them.
 */
suspend fun MapController.fitBounds(coordinates: Collection<Coordinate>, padding: Int) {
    if (coordinates.isEmpty()) return
    val bounds = CoordinateBounds(
        lowerLeft = Coordinate(coordinates.minOf { it.lat }, coordinates.minOf { it.lon }),
        upperRight = Coordinate(coordinates.maxOf { it.lat }, coordinates.maxOf { it.lon }),
    )
    val center = bounds.center
    val size = viewportSize ?: return animateTo(center)
    val inset = (padding / Resources.getSystem().displayMetrics.density).dp * 2
    val inner = DpSize((size.width - inset).coerceAtLeast(1.dp), (size.height - inset).coerceAtLeast(1.dp))
    var zoom = MAX_FIT_ZOOM
    while (zoom > 0f && !coordinates.all { it in MapController.boundsAround(center, zoom, inner) }) zoom -= 0.5f
    animateTo(center, zoom)
}

private const val MAX_FIT_ZOOM = 18f
