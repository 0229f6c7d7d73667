package extensions

import java.text.DateFormat
import java.util.Date

/** The time of day, in the user's short format ("14:05"). */
fun Date.toTimeText(): String = DateFormat.getTimeInstance(DateFormat.SHORT).format(this)
