package tripmap

private suspend fun TripViewModel.loadCurrentLocation() {
    val currentLocation = stringResolver.repository.getCurrentLocation()
    // With no location known, nothing is emitted and lastCenterLocation keeps its previous value.
    if (currentLocation != null) {
        val command = TripScreenCommand.CenterIntoLocationCommand(currentLocation)
        lastCenterLocation = command
        emitCommand(command)
    }
}
