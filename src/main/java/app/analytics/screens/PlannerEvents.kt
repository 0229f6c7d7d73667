package app.analytics.screens

import app.analytics.SimpleScreenEvent

/** A place picked on the booking map while a route is being planned. */
data object MapNavigationEvent : SimpleScreenEvent("planner_map_navigation")

/** A place picked on the booking map before any other. */
data object MainNavigationEvent : SimpleScreenEvent("planner_main_navigation")

/** The fares of a trip's leg shown. */
data object LegFareScreen : SimpleScreenEvent("planner_leg_fare")
