package dates

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Date

fun Instant.toDate(): Date = Date.from(this)

/** Wall-clock time of this moment in the device's time zone. */
fun Date.toLocalDateTime(): LocalDateTime = LocalDateTime.ofInstant(toInstant(), ZoneId.systemDefault())
