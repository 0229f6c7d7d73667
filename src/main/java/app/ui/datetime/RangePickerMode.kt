/*
 * Whether the range picker is closed or open, read by DateTimeRangePickerLayout before drawing it.
 */
package app.ui.datetime

sealed class RangePickerMode {

    data object NoRangePickerMode : RangePickerMode() {
        override fun toString() = "None"
    }

    data object DateTimeRangePickerMode : RangePickerMode() {
        override fun toString() = "DateTimeRangePicker"
    }
}
