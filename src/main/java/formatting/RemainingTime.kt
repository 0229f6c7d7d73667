package formatting

import java.text.DateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

/** [seconds] as whole minutes, e.g. 60 gives "1 min"; under a minute gives "0 min". */
fun formatSeconds(seconds: Int): String = "${TimeUnit.SECONDS.toMinutes(seconds.toLong())} min"

/**
 * A departure [seconds] from now: in [unit]s while within [limitSeconds] (e.g. "12 min"), else as
 * the time of day it leaves at.
 */
fun formatRemainingTime(seconds: Long, limitSeconds: Long, unit: TimeUnit): String =
    if (seconds <= limitSeconds) {
        "${unit.convert(seconds, TimeUnit.SECONDS)} ${if (unit == TimeUnit.HOURS) "h" else "min"}"
    } else {
        DateFormat.getTimeInstance(DateFormat.SHORT).format(Date(System.currentTimeMillis() + seconds * 1000))
    }
