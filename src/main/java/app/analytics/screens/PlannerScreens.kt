package app.analytics.screens

import app.analytics.ScreenEvent

/** The route planner while the user picks the destination. */
data object DestinationPickerScreen : ScreenEvent("destination_picker")

/** The route planner while its search runs. */
data object SearchingScreen : ScreenEvent("searching")
