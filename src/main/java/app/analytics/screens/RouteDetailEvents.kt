package app.analytics.screens

/** The route detail's sheet was expanded or collapsed. */
data class ExpandChangedEvent(val expanded: Boolean)

/** A route's patterns were shown. */
data object PatternsLoadedEvent

/** A stop of the route's timeline was chosen. */
data class StopSelectedEvent(val stopId: String)

/** A stop's details were opened from the route's timeline. */
data object StopTappedEvent
