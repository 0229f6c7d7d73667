package notifications

/** The app's notices to the user; the screens that take it call none of its members yet. */
class Notifications
