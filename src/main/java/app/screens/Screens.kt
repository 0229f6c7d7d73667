package app.screens

import app.analytics.SimpleScreenEvent

/** The home map. */
data object MapScreen : SimpleScreenEvent("home_map")

/** The sheet of a resource selected on the home map. */
data object ResourceScreen : SimpleScreenEvent("home_resource")
