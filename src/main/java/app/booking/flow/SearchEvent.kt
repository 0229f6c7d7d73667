package app.booking.flow

import app.meep.domain.common.state.Error
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.reserve.Reserve

/** One-shot events of the leg fare's search screen: camera moves, the reserve and its errors. */
sealed interface SearchEvent {
    data class CenterOnCoordinate(val coordinate: Coordinate) : SearchEvent
    data class FocusCoordinate(val coordinate: Coordinate) : SearchEvent
    data class FitCoordinates(val from: Coordinate, val to: Coordinate) : SearchEvent
    data class ShowMaskInfo(val info: Reserve) : SearchEvent
    /** The company zone leg of a new reserve, by its reserve token. */
    data class ReserveLeg(val token: String) : SearchEvent
    data object TripScheduled : SearchEvent
    data object ShowReserveMessage : SearchEvent
    data class ShowError(val error: Error) : SearchEvent
    data object ShowDefaultError : SearchEvent
    data class ShowOptionalError(val error: Error?) : SearchEvent
    data class ShowNullableError(val error: Error?) : SearchEvent
}
