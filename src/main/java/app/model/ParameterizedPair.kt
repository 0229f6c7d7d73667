package app.model

import app.analytics.screens.AnalyticsTracker

/**
 * The tracker together with the parameters a caller passed to Koin, so the caller's events can
 * carry them. A new pair is built for every request.
 */
data class ParameterizedPair(
    val params: AnalyticsTracker.Params,
    val tracker: AnalyticsTracker,
)
