package mapmodel

import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import app.meep.domain.models.MeepResource
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.realtime.TelroVik

/** What a marker shows: a drawable of the app, or an image loaded at run time. */
sealed class MapIcon {
    data class Resource(@DrawableRes val id: Int) : MapIcon()
    data class Image(val bitmap: Bitmap) : MapIcon()
}

/** A marker on the map for one [resource] (a stop, a vehicle, a cluster, ...). */
data class MapMarkerModel(
    val resource: MeepResource,
    val icon: MapIcon,
    override val coordinate: Coordinate = resource.position,
    val alpha: Float = 1f,
    val anchor: Offset = Offset(0.5f, 1f),
    val zIndex: Float = 0f,
    val tag: Any? = null,
) : MapMarker {
    /** The resource when it is an item (a stop, a vehicle, a group), not a cluster. */
    val item: MeepResource.Item? get() = resource as? MeepResource.Item
}

/** A moving bus on the map, drawn walking along its segments. */
data class MapPolylineModel(
    val bus: TelroVik,
    val icon: MapIcon,
    val anchor: Offset = Offset(0.5f, 0.5f),
)

/** One piece of a line's pattern; [length] is in pixels. */
enum class PatternItemType(val length: Float) { DASH(30f), DOT(10f) }

data class MapLineModel(
    val coordinates: List<Coordinate>,
    val color: Color,
    val pattern: List<PatternItemType>? = null,
)

data class MapPolygonModel(
    val coordinates: List<Coordinate>,
    val fillColor: Color,
    val strokeColor: Color,
    val strokeWidth: Float,
    val holes: List<List<Coordinate>> = emptyList(),
)
