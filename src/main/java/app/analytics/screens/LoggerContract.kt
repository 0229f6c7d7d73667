package app.analytics.screens

/**
 * The logging service's contract; no caller uses a member of it yet.
 */
interface LoggerContract
