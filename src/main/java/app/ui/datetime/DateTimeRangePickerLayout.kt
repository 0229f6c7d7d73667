/*
 * Shows a small calendar button whose label summarises the chosen departure date and time range,
 * and opens a DateTimePicker over it when tapped. Whether the picker is showing is kept in a
 * remembered RangePickerMode, so it lasts across recompositions but belongs to this composable
 * alone. A button click first reports onDateClick and then opens the picker. Choosing Done closes
 * the picker and hands the PickerSelection to onSelectedDateTime, while the other callbacks go
 * straight through to the picker.
 */
package app.ui.datetime

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.meep.R
import app.meep.domain.models.time.TimeRange
import buttons.ActionButton
import buttons.ButtonSize
import dates.DateFormatter
import picker.PickerSelection
import app.theme.LocalAppIconography
import util.TimeRangeFormatter
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

object DateTimeRangePickerLayout {

    @Composable
    fun render(
        modifier: Modifier,
        departureDateTime: OffsetDateTime,
        range: TimeRange?,
        onSelectedDateTime: (PickerSelection) -> Unit,
        onDateClick: () -> Unit,
        onTimeClick: () -> Unit = {},
        onRangeClick: () -> Unit = {},
        onDone: () -> Unit = {},
        onCancel: () -> Unit = {},
        onTabSwitch: () -> Unit = {},
        onTabSelected: (Weekday) -> Unit = {}
    ) {
        val context = LocalContext.current
        // Starts closed; only the button opens it, and the picker's done and cancel handlers close
        // it again.
        var pickerState by remember { mutableStateOf<RangePickerMode>(RangePickerMode.NoRangePickerMode) }
        var buttonText = "${context.getString(R.string.plan_dateTimePicker_leaveNowButton)}: ${context.getString(R.string.common_now)}"
        // The default label is kept only for a departure today with no range; any other date, or
        // any range, replaces it.
        if (!DateFormatter.isToday(departureDateTime) || range != null) {
            buttonText = if (DateFormatter.isToday(departureDateTime) && range != null) {
                "${context.getString(R.string.plan_dateTimePicker_leaveNowButton)}: ${TimeRangeFormatter.format(range)}"
            } else {
                // For another day the label is the short date plus the range text, so a day with
                // no range shows the day and abbreviated month followed by an empty time part.
                val dateText = departureDateTime.format(DateTimeFormatter.ofPattern("dd MMM"))
                val timeText: String = if (range != null) {
                    TimeRangeFormatter.format(range) ?: ""
                } else {
                    ""
                }
                "$dateText: $timeText"
            }
        }
        val onShowPicker: () -> Unit = {
            onDateClick()
            pickerState = RangePickerMode.DateTimeRangePickerMode
        }
        Box(modifier = Modifier) {
            val iconography = LocalAppIconography.current
            ActionButton(
                modifier = Modifier,
                size = ButtonSize.SMALL,
                text = buttonText,
                icon = iconography.calendarClock,
                onClick = onShowPicker
            )

            if (pickerState is RangePickerMode.DateTimeRangePickerMode) {
                // Read again on every recomposition while the picker is open, so the picker's idea
                // of now is refreshed each time.
                val currentDateTime = OffsetDateTime.now()
                DateTimePicker(
                    selectedDateTime = departureDateTime,
                    currentDateTime = currentDateTime,
                    selectedRange = range,
                    onDone = { dateTimePickerState ->
                        pickerState = RangePickerMode.NoRangePickerMode
                        onSelectedDateTime(dateTimePickerState)
                    },
                    onCancel = {
                        onTimeClick()
                        pickerState = RangePickerMode.NoRangePickerMode
                    },
                    showRangeTimePicker = true,
                    onRangeClick = onRangeClick,
                    onTabSwitch = onTabSwitch,
                    onCancelClick = onCancel,
                    onTabSelected = onTabSelected,
                    onDoneClick = onDone
                )
            }
        }
    }

}
