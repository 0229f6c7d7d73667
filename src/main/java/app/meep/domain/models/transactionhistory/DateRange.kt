package app.meep.domain.models.transactionhistory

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
