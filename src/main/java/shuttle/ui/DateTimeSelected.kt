package shuttle.ui

import picker.PickerSelection
import checkout.CheckoutSelection
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime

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
        // This uses the system's offset for the current moment, not for the selected date, so the
        // millis can be off when daylight saving differs.
        val instant =
            localDateTime.toInstant(ZonedDateTime.now(ZoneId.systemDefault()).offset).toEpochMilli()
        onDateChanged.invoke(instant)
        val datetime: java.time.OffsetDateTime = localDateTime.atZone(ZoneId.systemDefault()).toOffsetDateTime()
        // Picking a new outbound date always clears the return date.
        val selection: CheckoutSelection =
            selection.copy(date = datetime, returnDateTime = null)
        onStateChanged.invoke(
            selection
        )
    }
}
