/*
 * Sends the history's load-more tap to the analytics tracker as one fixed action object.
 */
package history

import app.analytics.screens.AnalyticsTracker

/** The transactions history's actions. */
class TransactionsHistoryTracker(private val tracker: AnalyticsTracker) {
    data object LoadMoreHistory

    fun loadMoreHistory() = tracker.trackAction(LoadMoreHistory)
}
