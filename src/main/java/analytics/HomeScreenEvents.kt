package analytics

import app.analytics.SimpleScreenEvent

/** The home screen is shown with its usual sheet. */
data object HomeScreenEvent : SimpleScreenEvent("home")

/** The home screen is shown picking a place on the map. */
data object PlaceSelectionScreenEvent : SimpleScreenEvent("home_place_selection")

/** A switch of the home sheet was turned on. */
data object ToggleEnabledEvent : SimpleScreenEvent("home_toggle_enabled")

/** A switch of the home sheet was turned off. */
data object ToggleDisabledEvent : SimpleScreenEvent("home_toggle_disabled")
