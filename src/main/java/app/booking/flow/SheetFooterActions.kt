package app.booking.flow

/** The button a sheet's footer shows: its text and what a tap does. */
data class FooterAction(val text: String, val enabled: Boolean = true, val onClick: () -> Unit)

/** A text action shown in the middle of a sheet's divider (e.g. "show more"). */
data class DividerAction(val text: String, val onClick: () -> Unit)
