package dateselection

import java.io.Serializable
import java.util.Date

/** When the user wants to travel: now, leaving at a time, or arriving by one. */
sealed class DateSelected : Serializable {
    data object Now : DateSelected()

    data class DepartAt(val date: Date) : DateSelected()

    data class ArriveBy(val date: Date) : DateSelected()
}
