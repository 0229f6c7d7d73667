package uimodels

import androidx.annotation.StringRes
import app.common.R

/** The trip history's status filter as it is shown. */
enum class ReserveStatusUI(@StringRes val title: Int) {
    IN_PROGRESS(R.string.trip_history_filter_status_active),
    PAST(R.string.trip_history_filter_status_past),
}
