/*
 * Lists the date ranges a user can pick, each paired with the string resource shown for it.
 */
package app.meep.common.models.date

import androidx.annotation.StringRes
import app.meep.common.R

enum class DateRangeUI(@StringRes val resId: Int) {
    TODAY(R.string.today),
    LAST_WEEK(R.string.last_week),
    LAST_MONTH(R.string.last_month),
    LAST_TWO_MONTHS(R.string.last_two_months),
    ALL(R.string.all)
}
