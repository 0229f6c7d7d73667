package app.repository

/**
 * Source of the user's settings for the dashboard screens. No caller reads anything from it yet, so it
 * declares no members; the data module binds the implementation.
 */
interface SettingsRepository
