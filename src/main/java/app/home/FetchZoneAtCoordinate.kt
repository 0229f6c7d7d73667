/*
 * Looks up the zone that contains location and emits a CenterOnZone command for it, with bicycle
 * parkings hidden.
 */
package app.home

import app.meep.domain.models.coordinate.Coordinate

class FetchZoneAtCoordinate(
    private val viewModel: ZoneViewModel,
    private val location: Coordinate
) {
    suspend operator fun invoke() {
        val zone = viewModel.zoneFinder.findAt(location)
        // When no zone is found, the map is still centred on location, with a null zone id.
        val command = MapCommand.CenterOnZone(
            location = location,
            zone = zone?.id,
            shouldShowBicycleParkings = false
        )
        viewModel.emitCommand(
            command = command
        )
    }
}
