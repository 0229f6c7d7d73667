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

    /** A sheet of the trip map was dismissed. */
    Dismissed,
}

/** The trip map's search, as analytics records it when opened. */
object SearchScreen

/** The trip map's confirmation, as analytics records it when shown. */
object ConfirmScreen
