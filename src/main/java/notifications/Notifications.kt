package notifications

/** The app's notices to the user; the screens that take it call none of its members yet. */
class Notifications {
    /** Whether a screen has already started its one-time load of the user's position. */
    var started = false
}
