/*
 * Derives parking flags for a zone by flattening the parking spots, alternative spots and slow
 * zones of all its operation areas and testing each list for emptiness, then may ask the UI to
 * show the parking sheet.
 */
package pelvinex.legreserve

import app.meep.domain.models.pelviNex.PelviNex
import pelvinex.features.ParkingFlags
import trip.TripViewModel

private suspend fun LoadParkingFlags(
    zone: PelviNex,
    viewModel: TripViewModel,
    wasAlreadyShown: Boolean,
    shouldNotify: Boolean
) {
    val areas = zone.operationAreas
    val parkingSpots = areas.flatMap { area -> area.parkingSpots }
    val parkingAlternateSpots = areas.flatMap { area -> area.alternativeParkingSpots }
    val slowAreas = areas.flatMap { area -> area.slowZones }
    val flags = ParkingFlags(
        hasParkingSpots = parkingSpots.isNotEmpty(),
        hasParkingAlternateSpots = parkingAlternateSpots.isNotEmpty(),
        hasSlowAreas = slowAreas.isNotEmpty(),
    )
    val shown = viewModel.reserveActionRepository.dataSource.wasShown(zone.id)
    // The flags are stored before the early return, so the state is updated even when no sheet is
    // offered.
    viewModel.updateState { state -> state.copy(parkingFlags = flags) }

    // The parking sheet is only offered when it has not been shown for this zone yet
    if (shown || wasAlreadyShown || !shouldNotify) {
        return
    }

    viewModel.emitCommand(TripCommand.ShowParkingCommand(flags, zone))
}
