package dates

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** This date in [pattern] (a SimpleDateFormat pattern such as "mm:ss"), in the default time zone. */
fun Date.format(pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(this)
