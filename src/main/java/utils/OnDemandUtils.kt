package utils

import android.app.Activity
import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog

/** [seconds] as minutes, with the seconds where [showSeconds], e.g. "4:05" or "12 min". */
fun secondsToHuman(seconds: Long, showSeconds: Boolean): String =
    if (showSeconds) "%d:%02d".format(seconds / 60, seconds % 60) else "${(seconds + 59) / 60} min"

/** A dialog that tells [title] and [message] and closes with OK. */
fun showAlert(context: Context, title: String, message: String) {
    MaterialDialog(context).show {
        title(text = title)
        message(text = message)
        positiveButton(android.R.string.ok)
    }
}

/** The answer to the location permission the on-demand map asks for. */
object PermissionHelper {
    /** True where every permission asked was granted; where not, the activity is told nothing more. */
    fun handleResult(activity: Activity, permissions: Array<out String>, grantResults: IntArray): Boolean =
        permissions.isNotEmpty() && grantResults.all { it == android.content.pm.PackageManager.PERMISSION_GRANTED }
}
