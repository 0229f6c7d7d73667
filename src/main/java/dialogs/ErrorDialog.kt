package dialogs

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import app.common.R

/** An error with [title] and [message] (the generic ones when null): Retry runs [onRetry], closing it [onDismiss]. */
fun Activity.showErrorDialog(title: String?, message: String?, onRetry: () -> Unit, onDismiss: () -> Unit) {
    AlertDialog.Builder(this)
        .setTitle(title ?: getString(R.string.oops))
        .setMessage(message ?: getString(R.string.generic_error_message))
        .setPositiveButton(R.string.realtime_retry) { _, _ -> onRetry() }
        .setNegativeButton(R.string.close) { _, _ -> onDismiss() }
        .setOnCancelListener { onDismiss() }
        .show()
}
