package app.analytics.screens

/**
 * Analytics of trip actions; no caller uses a member of it yet.
 */
interface TripActions
