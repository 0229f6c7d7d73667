package mapmodel

import androidx.compose.ui.graphics.Color
import app.common.R
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.pelviNex.OperationArea
import app.meep.domain.models.realtime.TelroVik

/** Makes the map's models of the app's things. */
class SetSaveUseCase {
    /** The marker of a moving bus. */
    fun toPolylineModel(bus: TelroVik): MapPolylineModel = MapPolylineModel(bus, MapIcon.Resource(R.drawable.map_moving_bus))

    /** A company zone's operation areas as shaded polygons with their holes. */
    fun map(areas: List<OperationArea>): LinkedHashSet<MapPolygonModel> =
        areas.mapTo(LinkedHashSet()) {
            MapPolygonModel(it.surface, Color(0x220A7CFF), Color(0xFF0A7CFF), 2f, it.holes.orEmpty())
        }

    /** A walking route as a dotted line. */
    fun toRouteLine(points: List<Coordinate>): MapLineModel = MapLineModel(points, Color(0xFF5F6368), listOf(PatternItemType.DOT))
}
