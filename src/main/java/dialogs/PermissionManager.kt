package dialogs

import android.app.Activity
import android.content.pm.PackageManager
import logging.LoggerHolder

/** The answers to the permission requests of a screen. */
object PermissionManager {
    /** The permissions granted so far in this run. */
    val granted = mutableSetOf<String>()

    fun handleResult(activity: Activity, permissions: Array<out String>, grantResults: IntArray) {
        permissions.forEachIndexed { index, permission ->
            if (grantResults.getOrNull(index) == PackageManager.PERMISSION_GRANTED) {
                granted += permission
            } else {
                granted -= permission
                LoggerHolder.logger?.info("${activity.javaClass.simpleName}: $permission denied")
            }
        }
    }
}
