/*
 * Renders one pager page as a PickerScreen, forwarding the picker state, selection and callbacks
 * unchanged. The only additions are a padded modifier and the page index, which is passed on as
 * the day index.
 */
package app.ui.datetime

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.padding
import app.meep.domain.models.time.TimeRange
import picker.PickerConfig
import picker.PickerSelection
import picker.PickerState
import java.time.LocalTime
import app.theme.LocalAppSpacing

@Composable
internal fun PagerScope.TabRowPagerContent(
    pickerState: PickerState,
    pickerConfig: PickerConfig,
    selection: PickerSelection,
    enabled: Boolean,
    pageIndex: Int,
    pageState: OnDateSelected,
    onCancel: () -> Unit,
    onTimeSelected: (Weekday, LocalTime) -> Unit,
    onRangeSelected: (Weekday, TimeRange?) -> Unit,
    onSave: () -> Unit,
) {
    // The padding comes from the LocalAppSpacing composition local and is left off the bottom
    // edge.
    val padding = LocalAppSpacing.current.padding
    val modifier = Modifier
        .padding(
            start = padding,
            top = padding,
            end = padding,
        )

    // pageIndex is handed on as dayIndex; the indexed handlers in this package turn such an index
    // into a day through Weekday.entries, which throws for an index out of range.
    PickerScreen(
        modifier = modifier,
        selection = selection,
        pickerState = pickerState,
        pickerConfig = pickerConfig,
        enabled = enabled,
        dayIndex = pageIndex,
        pageState = pageState,
        onCancel = onCancel,
        onTimeSelected = onTimeSelected,
        onSave = onSave,
        onRangeSelected = onRangeSelected,
    )
}
