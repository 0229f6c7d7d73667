package reserves

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import app.common.R

/** Tells that the operator cancelled the trip; closing it closes the screen. */
fun Activity.showCancelledByOperatorDialog() {
    AlertDialog.Builder(this)
        .setMessage(R.string.csp_reserve_main_state_cancelled_by_operator_message)
        .setPositiveButton(R.string.ok) { _, _ -> finish() }
        .setOnCancelListener { finish() }
        .show()
}
