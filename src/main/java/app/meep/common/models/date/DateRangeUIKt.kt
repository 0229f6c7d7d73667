/*
 * Converts date ranges one-to-one between the UI enum and the domain enum, matching entries by
 * name.
 */
package app.meep.common.models.date

import app.meep.domain.models.transactionhistory.DateRange

/**
 * With no else branch, adding an entry to either enum stops this file compiling until both maps
 * are updated.
 */
fun DateRangeUI.toDomain(): DateRange =
    when(this) {
        DateRangeUI.TODAY -> DateRange.TODAY
        DateRangeUI.LAST_WEEK -> DateRange.LAST_WEEK
        DateRangeUI.LAST_MONTH -> DateRange.LAST_MONTH
        DateRangeUI.LAST_TWO_MONTHS -> DateRange.LAST_TWO_MONTHS
        DateRangeUI.ALL -> DateRange.ALL
    }

fun DateRange.toUI(): DateRangeUI =
    when(this) {
        DateRange.TODAY -> DateRangeUI.TODAY
        DateRange.LAST_WEEK -> DateRangeUI.LAST_WEEK
        DateRange.LAST_MONTH -> DateRangeUI.LAST_MONTH
        DateRange.LAST_TWO_MONTHS -> DateRangeUI.LAST_TWO_MONTHS
        DateRange.ALL -> DateRangeUI.ALL
    }
