package app.analytics.screens

/** The trip map's screens, as analytics records them when shown. */
object RouteScreen

object StopScreen

object TimeScreen

object ZoneScreen

/** Actions on the trip map that analytics records. */
enum class ScreenEvent {
    /** A place on the trip was opened. */
    PlaceOpened,
}
