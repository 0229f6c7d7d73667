package actions

/** The user's coordinate at a map zoom for the home's view model; nothing calls it yet. */
class ObserveCurrentCoordinateAtZoomAction
