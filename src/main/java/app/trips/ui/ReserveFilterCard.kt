/*
 * Shows a card with two side-by-side dropdowns, one for reservation status and one for date range.
 * They reflect the current TripHistoryFilter and report choices through the two callbacks. The
 * card holds no state of its own. Labels are rebuilt from string resources on each composition,
 * and the date dropdown's enabled flag follows the filter's status.
 */
package app.trips.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.meep.domain.models.reserve.ReserveStatus
import app.meep.domain.models.transactionhistory.DateRange
import app.meep.domain.models.triphistory.TripHistoryFilter
import cards.AppCard
import components.SearchDropdown
import app.theme.LocalAppSpacing

@Composable
fun ReserveFilterCard(
    filter: TripHistoryFilter,
    onStatusChange: (ReserveStatus) -> Unit,
    onDateRangeChange: (DateRange) -> Unit
) {
    AppCard {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = LocalAppSpacing.current.medium,
                    end = LocalAppSpacing.current.medium,
                    bottom = LocalAppSpacing.current.medium
                ),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Only two statuses are offered, each mapped to its display label, and the map keeps
            // this list's order.
            val reserveStatusOptions = listOf(ReserveStatus.IN_PROGRESS, ReserveStatus.PAST)
            val reserveStatusItems = reserveStatusOptions.associateWith { status ->
                stringResource(
                    id = when (status) {
                        ReserveStatus.IN_PROGRESS -> R.string.trip_history_filter_status_active
                        else -> R.string.trip_history_filter_status_past
                    }
                )
            }
            // The shown label comes from the filter, so any status other than IN_PROGRESS,
            // including ALL, shows the past label.
            val selectedStatusLabel  = stringResource(
                id = when (filter.reserveStatus) {
                    ReserveStatus.IN_PROGRESS -> R.string.trip_history_filter_status_active
                    else -> R.string.trip_history_filter_status_past
                })
            // onStatusChange is passed as the selection callback, so the parent must update filter
            // for the shown label to change.
            SearchDropdown(
                modifier = Modifier
                    .width(175.dp)
                    .padding(end = LocalAppSpacing.current.large),
                label = selectedStatusLabel,
                onSelected = onStatusChange,
                items = reserveStatusItems,
                leadingIcon = { StatusFilterIcon() },
                enabled = true,
                placeholder = ""
            )

            // Every DateRange entry is offered in declaration order. Because the when below is
            // exhaustive, a new entry needs a label here and in the selected label.
            val dateRangeOption = DateRange.entries
            val dateRangeItems = dateRangeOption.associateWith { range ->
                stringResource(
                    id = when (range) {
                        DateRange.TODAY -> R.string.trip_history_filter_date_today
                        DateRange.LAST_WEEK -> R.string.trip_history_filter_date_past_week
                        DateRange.LAST_MONTH -> R.string.date_range_last_month
                        DateRange.LAST_TWO_MONTHS -> R.string.date_range_last_two_months
                        DateRange.ALL -> R.string.trip_history_filter_status_any
                    }
                )
            }

            // The date range can be changed only when the status is PAST or ALL. With IN_PROGRESS
            // the dropdown is disabled but still shows the filter's date range.
            val dateRangeEnabled = filter.reserveStatus in listOf(
                ReserveStatus.PAST,
                ReserveStatus.ALL
            )

            val selectedDateRangeLabel = stringResource(
                id = when (filter.dateRange) {
                    DateRange.TODAY -> R.string.trip_history_filter_date_today
                    DateRange.LAST_WEEK -> R.string.trip_history_filter_date_past_week
                    DateRange.LAST_MONTH -> R.string.date_range_last_month
                    DateRange.LAST_TWO_MONTHS -> R.string.date_range_last_two_months
                    DateRange.ALL -> R.string.trip_history_filter_status_any
                }
            )
            // Both dropdowns are fixed at 175 dp wide, padded away from each other, and pushed to
            // the card edges by SpaceBetween.
            SearchDropdown(
                modifier = Modifier
                    .width(175.dp)
                    .padding(start = LocalAppSpacing.current.large),
                label = selectedDateRangeLabel,
                onSelected = onDateRangeChange,
                items = dateRangeItems,
                leadingIcon = { DateFilterIcon() },
                enabled = dateRangeEnabled,
                placeholder = ""
            )
        }
    }
}
