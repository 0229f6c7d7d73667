package app.analytics.screens

/**
 * Analytics of the profile screen; no caller uses a member of it yet.
 */
interface ProfileAnalytics
