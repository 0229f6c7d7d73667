/*
 * Two picker states, closed or showing the date-time picker, with short labels for printing.
 */
package app.ui.datetime

sealed class PickerMode {

    data object NoPickerMode : PickerMode() {
        override fun toString() = "None"
    }

    data object DateTimePickerMode : PickerMode() {
        override fun toString() = "DateTimePicker"
    }
}
