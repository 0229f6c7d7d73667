package trips

/** The past trip detail asks for it, and uses nothing of it yet. */
interface TripService
