/*
 * Handles a chosen date range. It first records the matching analytics event on the tracker, then
 * asks the view model to apply the range in a coroutine on the view model's own scope.
 */
package app.trips.ui

import androidx.lifecycle.viewModelScope
import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.DateRangeAll
import app.analytics.screens.DateRangeLastMonth
import app.analytics.screens.DateRangeLastTwoMonths
import app.analytics.screens.DateRangeLastWeek
import app.analytics.screens.DateRangeToday
import app.meep.domain.models.transactionhistory.DateRange
import kotlinx.coroutines.launch

class DateRangeSelectedHandler(
    private val state: AnalyticsTracker,
    private val viewModel: TripViewModel
) : (DateRange) -> Unit {
    override fun invoke(range: DateRange) {
        state.track(
            when (range) {
                DateRange.TODAY -> DateRangeToday
                DateRange.LAST_WEEK -> DateRangeLastWeek
                DateRange.LAST_MONTH -> DateRangeLastMonth
                DateRange.LAST_TWO_MONTHS -> DateRangeLastTwoMonths
                DateRange.ALL -> DateRangeAll
            }
        )
        viewModel.viewModelScope.launch { viewModel.setDateRangeSelected(range) }
    }
}
