package app.analytics.screens

/**
 * Analytics of reports; no caller uses a member of it yet.
 */
interface ReportAnalytics
