/*
 * A click listener that dismisses the dialog fragment it was given.
 */
package dialog

import android.view.View
import androidx.fragment.app.DialogFragment

/** Closes [dialog]. */
class CloseClickListener(private val dialog: DialogFragment) : View.OnClickListener {
    override fun onClick(view: View) = dialog.dismiss()
}
