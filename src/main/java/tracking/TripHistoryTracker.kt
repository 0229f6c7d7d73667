/*
 * Each method sends one fixed action object to the analytics tracker, and the empty list's button
 * is reported as a reset click.
 */
package tracking

import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.LogInClick
import app.analytics.screens.ResetClick
import app.analytics.screens.TripClick

/** What the user does in the trip history's list. */
class TripHistoryTracker(private val analytics: AnalyticsTracker) {
    fun trackJourneyClick() = analytics.trackAction(TripClick)

    fun trackLoginClick() = analytics.trackAction(LogInClick)

    fun trackEmptyActionClick() = analytics.trackAction(ResetClick)
}
