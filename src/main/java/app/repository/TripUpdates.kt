package app.repository

/** Updates of the trips under way; the reserve's screen takes it and calls none of its members yet. */
class TripUpdates
