package app.realtime.viewmodel

// Centers the map on the user's current coordinate when one is available.
internal suspend fun CurrentLocationFetcher(
    viewModel: ReserveViewModel
) {
    // With no coordinate, the function returns and no event is emitted.
    val location = viewModel.resourceProvider.lastLocation() ?: return

    viewModel.emitCommand(TripEvent.CenterIntoUserLocation(location))
}
