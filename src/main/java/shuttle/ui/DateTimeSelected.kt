/*
 * Turns a picker's chosen start date and time into both an epoch-millisecond callback and an
 * updated checkout selection.
 */
package shuttle.ui

import picker.PickerSelection
import checkout.CheckoutSelection
import java.time.LocalDateTime
import java.time.ZoneId

internal class DateTimeSelected(
    private val onDateChanged: DateTimeCallback,
    private val onStateChanged: (CheckoutSelection) -> Unit,
    private val selection: CheckoutSelection
) : (PickerSelection) -> Unit {
    override fun invoke(selectedData: PickerSelection) {
        val timeRange = selectedData.start
        val date = timeRange.date
        val time = timeRange.time
        val localDateTime = LocalDateTime.of(date, time)
        // This uses the system zone's offset in effect at the selected date and time.
        val instant =
            localDateTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        // onDateChanged runs before onStateChanged.
        onDateChanged.invoke(instant)
        val datetime: java.time.OffsetDateTime = localDateTime.atZone(ZoneId.systemDefault()).toOffsetDateTime()
        // Setting a new outbound date clears any return date and time, while the rest of the
        // selection is copied from the one this handler was built with.
        val selection: CheckoutSelection =
            selection.copy(date = datetime, returnDateTime = null)
        onStateChanged.invoke(
            selection
        )
    }
}
