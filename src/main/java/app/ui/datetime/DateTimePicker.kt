/*
 * Presents a full-width dialog in which a card slides up to pick a date and time, with one pager
 * page per Weekday tab. The outer DateTimePicker builds the starting PickerSelection and a loading
 * flag and hands them down. The range variant is a preset call of it with a single START day.
 * PickerCard and PickerScreen draw the tabs, pages, date chips and time input. PickerScreen sends
 * edits out only through the handler objects it builds from its callbacks, and each page's Weekday
 * ordinal travels down as its index.
 */
package app.ui.datetime

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimeInput
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.meep.domain.models.time.TimeRange
import app.theme.LocalAppSpacing
import dates.DateFormatter
import kotlinx.coroutines.launch
import picker.PickerConfig
import picker.PickerSelection
import picker.PickerSide
import picker.PickerState
import java.time.LocalDate
import java.time.LocalTime
import java.time.OffsetDateTime

/** How many days ahead the picker offers. */
private const val DAYS_AHEAD = 14L

/**
 * The date and time picker: a card sliding up from the bottom with one tab per entry of
 * [weekdays]. Save reports the picked selection through [onSelectedDateTime] half a second later.
 */
@Composable
fun DateTimePicker(
    selectedOffsetDateTime: OffsetDateTime,
    offsetDateTimeNow: OffsetDateTime,
    selectedWeekday: Weekday,
    weekdays: List<Weekday>,
    pickerState: PickerState,
    pickerConfig: PickerConfig,
    isNotificationPermitted: Boolean,
    onSelectedDateTime: (PickerSelection) -> Unit,
    onSelectedWeekday: (Weekday) -> Unit,
    onDismissRequest: () -> Unit,
    onCalendarPickerConfirmed: () -> Unit = NoOpConfirm,
    onCalendarPickerCanceled: () -> Unit = NoOpCancel,
    onMainButtonClicked: () -> Unit = NoOpAction,
    onSecondaryButtonClicked: () -> Unit = NoOpAction,
) {
    val scope = rememberCoroutineScope()
    // Keyed on the incoming date time, so a new value from the caller rebuilds the selection and
    // drops any edits. Seconds and nanos are cut, so 10:15:42 starts as 10:15, and start and end
    // begin as the same side.
    val selection = remember(selectedOffsetDateTime) {
        val side = PickerSide(
            selectedOffsetDateTime.toLocalDate(),
            selectedOffsetDateTime.toLocalTime().withSecond(0).withNano(0),
            weekday = DateFormatter.weekday(selectedOffsetDateTime.toLocalDate()),
        )
        mutableStateOf(PickerSelection(side, side))
    }
    // Starts false; while it is true the content below is disabled. The flag itself goes down as
    // loadingState.
    val loading = remember { mutableStateOf(false) }
    // Created hidden with target visible, so the first frame starts the slide-in.
    // slideInVertically { it } starts the card one full height below its place.
    val visible = remember { MutableTransitionState(false).apply { targetState = true } }
    // When pickerState has no date, the bounds fall back to the current date and time from
    // offsetDateTimeNow.
    val bounds = if (pickerState.date == null) PickerState(offsetDateTimeNow.toLocalDate(), offsetDateTimeNow.toLocalTime()) else pickerState
    // Turning off the platform width lets the card span the whole screen width.
    Dialog(onDismissRequest = onDismissRequest, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        AnimatedVisibility(visibleState = visible, enter = slideInVertically { it }, exit = slideOutVertically { it }) {
            // Cancel reports cancellation before dismissing, and save reports confirmation before
            // the main-button callback, in that order.
            AnimatedVisibilityContent(
                modifier = Modifier,
                pickerState = bounds,
                pickerConfig = pickerConfig,
                selectedDay = selectedWeekday,
                days = weekdays,
                enabled = !loading.value,
                expanded = isNotificationPermitted,
                selection = selection,
                onCancel = {
                    onCalendarPickerCanceled()
                    onDismissRequest()
                },
                onDaySelected = onSelectedWeekday,
                onClear = onSecondaryButtonClicked,
                onSave = {
                    onCalendarPickerConfirmed()
                    onMainButtonClicked()
                },
                scope = scope,
                onUpdate = onSelectedDateTime,
                loadingState = loading,
            )
        }
    }
}

/** The picker's range variant: one START tab, reporting through [onDone]. */
@Composable
fun DateTimePicker(
    selectedDateTime: OffsetDateTime,
    currentDateTime: OffsetDateTime,
    selectedRange: TimeRange?,
    onDone: (PickerSelection) -> Unit,
    onCancel: () -> Unit,
    showRangeTimePicker: Boolean,
    onRangeClick: () -> Unit = {},
    onTabSwitch: () -> Unit = {},
    onCancelClick: () -> Unit = {},
    onTabSelected: (Weekday) -> Unit = {},
    onDoneClick: () -> Unit = {},
) {
    // Offers only the START day. isNotificationPermitted, passed on as expanded, is true only when
    // the range picker is wanted and a range is already chosen.
    DateTimePicker(
        selectedOffsetDateTime = selectedDateTime,
        offsetDateTimeNow = currentDateTime,
        selectedWeekday = Weekday.START,
        weekdays = listOf(Weekday.START),
        pickerState = PickerState(),
        pickerConfig = PickerConfig(),
        isNotificationPermitted = showRangeTimePicker && selectedRange != null,
        onSelectedDateTime = onDone,
        onSelectedWeekday = {
            onTabSwitch()
            onTabSelected(it)
        },
        onDismissRequest = {
            onCancelClick()
            onCancel()
        },
        onMainButtonClicked = onDoneClick,
        onSecondaryButtonClicked = onRangeClick,
    )
}

/** The picker's tabs over a pager of one [TabRowPagerContent] per day. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun PickerCard(
    selection: PickerSelection,
    pickerState: PickerState,
    pickerConfig: PickerConfig,
    selectedDay: Weekday,
    days: List<Weekday>,
    enabled: Boolean,
    expanded: Boolean,
    pageState: OnDateSelected,
    onTimeSelected: (Weekday, LocalTime) -> Unit,
    onRangeSelected: (Weekday, TimeRange?) -> Unit,
    onReset: () -> Unit,
    loadAction: () -> Unit,
    onDaySelected: (Weekday) -> Unit,
    onSave: () -> Unit,
    onClear: () -> Unit,
) {
    // indexOf gives -1 for a day not in days, and coerceAtLeast turns that into the first page.
    val pager = rememberPagerState(days.indexOf(selectedDay).coerceAtLeast(0)) { days.size }
    val scope = rememberCoroutineScope()
    // Remembered per callback, so a new onDaySelected lambda builds a new selector.
    val selectDay = remember(onDaySelected) { IndexedDaySelector(onDaySelected) }
    Column {
        if (days.size > 1) {
            // The indicator follows the pager's current page, so a swipe moves it too; only a tab
            // click passes a day to selectDay.
            PrimaryTabRow(selectedTabIndex = pager.currentPage) {
                // Each tab passes the day's enum ordinal, not its position in days, and then the
                // pager animates to that position.
                days.forEachIndexed { index, day ->
                    Tab(
                        selected = pager.currentPage == index,
                        onClick = {
                            selectDay(day.ordinal)
                            scope.launch { pager.animateScrollToPage(index) }
                        },
                        text = { Text(stringResource(if (day == Weekday.START) R.string.time_departure else R.string.time_arrival)) },
                    )
                }
            }
        }
        // Swiping is off while disabled. Each page receives the Weekday ordinal instead of the
        // page number, and its save runs onSave before loadAction.
        HorizontalPager(pager, userScrollEnabled = enabled) { page ->
            TabRowPagerContent(
                pickerState = pickerState,
                pickerConfig = pickerConfig,
                selection = selection,
                enabled = enabled,
                pageIndex = days[page].ordinal,
                pageState = pageState,
                onCancel = onReset,
                onTimeSelected = onTimeSelected,
                onRangeSelected = onRangeSelected,
                onSave = {
                    onSave()
                    loadAction()
                },
            )
        }
        // The clear button shows below the pager only when expanded is true.
        if (expanded) {
            TextButton(onClick = onClear, modifier = Modifier.padding(horizontal = LocalAppSpacing.current.padding)) {
                Text(stringResource(R.string.picker_clear))
            }
        }
    }
}

/** One day's page: the dates to choose from, the time, and cancel and save. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun PickerScreen(
    modifier: Modifier,
    selection: PickerSelection,
    pickerState: PickerState,
    pickerConfig: PickerConfig,
    enabled: Boolean,
    dayIndex: Int,
    pageState: OnDateSelected,
    onCancel: () -> Unit,
    onTimeSelected: (Weekday, LocalTime) -> Unit,
    onSave: () -> Unit,
    onRangeSelected: (Weekday, TimeRange?) -> Unit,
) {
    // dayIndex is looked up as a Weekday ordinal. START edits selection.start, and every other day
    // edits selection.end.
    val day = Weekday.entries[dayIndex]
    val side = if (day == Weekday.START) selection.start else selection.end
    // START pages begin their chips at pickerState's date and other pages at pickerConfig's, each
    // falling back to today when null.
    val firstDate = (if (day == Weekday.START) pickerState.date else pickerConfig.date) ?: LocalDate.now()
    // Each handler is rebuilt only when its callback or dayIndex changes, so stable callbacks keep
    // the same object across recompositions.
    val onDate = remember(pageState, dayIndex) { DateSelectionHandler(pageState, dayIndex) }
    val onTime = remember(onTimeSelected, dayIndex) { TimeSelectionHandler(onTimeSelected, dayIndex) }
    val onRange = remember(onRangeSelected, dayIndex) { TimeRangeSelectionHandler(onRangeSelected, dayIndex) }
    // Fixed to 24-hour input. The side's hour and minute seed the state only when it is first
    // created.
    val time = rememberTimePickerState(side.time.hour, side.time.minute, is24Hour = true)
    // snapshotFlow emits the current time first, and the equality check drops that emission when
    // it matches the side, e.g. 10:15 against 10:15. Later edits go out through onTime.
    LaunchedEffect(time) {
        snapshotFlow { LocalTime.of(time.hour, time.minute) }.collect { if (it != side.time) onTime(it) }
    }
    val spacing = LocalAppSpacing.current
    Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(spacing.medium)) {
        LazyRow(horizontalArrangement = Arrangement.spacedBy(spacing.small)) {
            // The range 0..DAYS_AHEAD is inclusive, so 15 chips cover firstDate through firstDate
            // plus 14 days.
            items((0..DAYS_AHEAD).map { firstDate.plusDays(it) }) { date ->
                FilterChip(
                    selected = date == side.date,
                    onClick = { onDate(date) },
                    enabled = enabled,
                    label = { Text("${DateFormatter.weekday(date)} ${date.dayOfMonth}") },
                )
            }
        }
        TimeInput(time)
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            // The clear-range button shows only when this side already has a range, and it sends
            // null to remove it.
            if (side.range != null) {
                TextButton(onClick = { onRange(null) }, enabled = enabled) { Text(stringResource(R.string.picker_clear)) }
            }
            // Cancel is not gated on enabled, so it stays tappable while saving; save is gated.
            TextButton(onClick = onCancel) { Text(stringResource(R.string.picker_cancel)) }
            TextButton(onClick = onSave, enabled = enabled) { Text(stringResource(R.string.picker_save)) }
        }
    }
}
