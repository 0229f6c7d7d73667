/*
 * Reads the last known location and, only when one exists, stores it as the pending command and
 * emits a command to centre the map there.
 */
package tripmap

internal suspend fun LegReserveViewModel.loadCurrentLocation() {
    val currentLocation = stringResolver.repository.lastLocation()
    if (currentLocation != null) {
        val command = TripScreenCommand.CenterIntoLocationCommand(currentLocation)
        pendingCommand = command
        emitCommand(command)
    }
}
