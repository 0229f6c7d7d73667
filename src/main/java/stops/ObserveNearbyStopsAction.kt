package stops

/** The stops near the user for the home's view model; nothing calls it yet. */
class ObserveNearbyStopsAction
