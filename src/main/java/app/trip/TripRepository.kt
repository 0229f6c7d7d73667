package app.trip

/**
 * Source of the user's trips for the dashboard. No caller reads anything from it yet, so it
 * declares no members; the data module binds the implementation.
 */
interface TripRepository
