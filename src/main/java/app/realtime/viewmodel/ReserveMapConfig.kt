package app.realtime.viewmodel

import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.itinerary.ItineraryLeg
import app.util.toColor
import androidx.compose.ui.graphics.Color
import mapmodel.MapLineModel
import mapmodel.MapMarkerModel
import mapmodel.PatternItemType

/** What a reserve's map shows: the camera at [cameraPosition] and [zoom], and the legs' lines. */
data class ReserveMapConfig(
    val cameraPosition: Coordinate,
    val zoom: Float,
    val markers: Set<MapMarkerModel> = emptySet(),
    val polylines: Set<MapLineModel> = emptySet(),
)

/** Each leg's line: a transit leg in its route's colour, a walk dotted. */
internal fun List<ItineraryLeg>.toLegLines(): Set<MapLineModel> = mapTo(LinkedHashSet()) { leg ->
    when (leg) {
        is ItineraryLeg.TransitLeg -> MapLineModel(leg.points, leg.route.color.toColor())
        is ItineraryLeg.WalkingLeg -> MapLineModel(leg.points, WALK_COLOR, listOf(PatternItemType.DOT))
        else -> MapLineModel(leg.points, LEG_COLOR)
    }
}

private val WALK_COLOR = Color(0xFF5F6368)
private val LEG_COLOR = Color(0xFF00677F)
