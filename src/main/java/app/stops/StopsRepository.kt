package app.stops

/**
 * Source of transit stops for the dashboard. No caller reads anything from it yet, so it declares
 * no members; the data module binds the implementation.
 */
interface StopsRepository
