package app.meep.domain.models.transactionhistory

import java.time.LocalDate

/**
 * How far back a trip or transaction history goes.
 */
enum class DateRange {
    TODAY,
    LAST_WEEK,
    LAST_MONTH,
    LAST_TWO_MONTHS,
    ALL,
}

/** The first day this range takes in, counted back from today; null for [DateRange.ALL]. */
fun DateRange.startDate(): LocalDate? {
    val today = LocalDate.now()
    return when (this) {
        DateRange.TODAY -> today
        DateRange.LAST_WEEK -> today.minusWeeks(1)
        DateRange.LAST_MONTH -> today.minusMonths(1)
        DateRange.LAST_TWO_MONTHS -> today.minusMonths(2)
        DateRange.ALL -> null
    }
}
