package app.zone

/** The zones the app serves; the reserve's screen takes it and calls none of its members yet. */
class ZoneProvider
