package app.analytics.screens

/**
 * Analytics of the settings screen; no caller uses a member of it yet.
 */
interface SettingsAnalytics
