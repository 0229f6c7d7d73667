package dates

import java.time.Instant
import java.util.Date

object DateFormatUtils {
    /** The same moment as a [Date]. */
    fun parse(instant: Instant): Date = Date.from(instant)
}
