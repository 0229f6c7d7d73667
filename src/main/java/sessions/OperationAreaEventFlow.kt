package sessions

import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.pelviNex.OperationArea
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Whether the user is inside one of a zone's operation areas, and which. */
sealed class OperationAreaEvent {
    data class Inside(val area: OperationArea) : OperationAreaEvent()
    data object Outside : OperationAreaEvent()
}

/** Each position of the user as the operation area it falls in (outside a hole), or outside all. */
@Suppress("FunctionName")
fun OperationAreaEventFlow(positions: Flow<Coordinate>, sessions: Sessions, areas: List<OperationArea>): Flow<OperationAreaEvent> =
    positions.map { position ->
        areas.firstOrNull { area -> position.isIn(area.surface) && area.holes.orEmpty().none { position.isIn(it) } }
            ?.let { OperationAreaEvent.Inside(it) } ?: OperationAreaEvent.Outside
    }

/** Ray casting over the polygon's edges. */
private fun Coordinate.isIn(polygon: List<Coordinate>): Boolean {
    var inside = false
    var j = polygon.lastIndex
    for (i in polygon.indices) {
        val a = polygon[i]
        val b = polygon[j]
        if ((a.lat > lat) != (b.lat > lat) && lon < (b.lon - a.lon) * (lat - a.lat) / (b.lat - a.lat) + a.lon) inside = !inside
        j = i
    }
    return inside
}
