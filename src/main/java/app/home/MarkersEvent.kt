package app.home

import app.meep.domain.models.coordinate.Coordinate

/**
 * What [MarkersViewModel] asks of the home screen, once each.
 */
sealed interface MarkersEvent {
    /** Moves the map's camera, to a cluster opened or to the user's location. */
    data class MoveCamera(val coordinate: Coordinate, val zoom: Float) : MarkersEvent

    data class ShowDialog(val dialog: HomeDialog) : MarkersEvent

    data class ShowPermissionDialog(val state: PermissionDialogState) : MarkersEvent

    /** Something the map needs besides its resources (the transport types) could not be loaded. */
    data object ShowError : MarkersEvent

    /** The selected stop (or group of stops) is opened. */
    data object OpenTransit : MarkersEvent

    data object OpenGroup : MarkersEvent
}
