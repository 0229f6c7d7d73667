/*
 * Wraps an AppCompat AlertDialog.Builder. Each setter returns this wrapper for chaining, and show
 * creates and displays the dialog.
 */
package dialogs

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/** An alert dialog built in the app's words: a button's action runs when it is pressed. */
class AlertDialogBuilder(context: Context) {
    private val builder = AlertDialog.Builder(context)
    /**
     * Kept here rather than on the builder because only the created dialog accepts
     * setCanceledOnTouchOutside.
     */
    private var cancelableOnTouchOutside = true

    fun setTitle(@StringRes title: Int) = apply { builder.setTitle(title) }

    fun setMessage(@StringRes message: Int) = apply { builder.setMessage(message) }

    fun setMessage(text: String) = apply { builder.setMessage(text) }

    /**
     * The listener's dialog and button arguments are dropped, and the dialog closes after the
     * click as usual.
     */
    fun setPositiveButton(@StringRes text: Int, onClick: () -> Unit = {}) =
        apply { builder.setPositiveButton(text) { _, _ -> onClick() } }

    fun setNegativeButton(@StringRes text: Int, onClick: () -> Unit = {}) =
        apply { builder.setNegativeButton(text) { _, _ -> onClick() } }

    fun cancelable(cancelable: Boolean) = apply { builder.setCancelable(cancelable) }

    fun cancelableOnTouchOutside(cancelable: Boolean) = apply { cancelableOnTouchOutside = cancelable }

    /**
     * The touch-outside flag is applied after create and before show.
     */
    fun show(): AlertDialog = builder.create().also {
        it.setCanceledOnTouchOutside(cancelableOnTouchOutside)
        it.show()
    }
}
