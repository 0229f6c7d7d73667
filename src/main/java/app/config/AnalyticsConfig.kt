package app.config

/** Where the app's analytics implementation sends its events. */
class AnalyticsConfig
