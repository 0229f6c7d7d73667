/*
 * Wraps an inflated clearable text field layout, finding its query field and clear button by id.
 */
package databinding

import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import androidx.viewbinding.ViewBinding
import app.meep.customviews.R

/** Typed handles to view_edittext_with_clear_button. */
class EditTextBinding private constructor(
    private val rootView: View,
    val editQuery: EditText,
    val editClear: ImageButton,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * requireViewById throws if either id is missing under view, so a mismatched layout fails
         * here.
         */
        fun bind(view: View) = EditTextBinding(view, view.requireViewById(R.id.editQuery), view.requireViewById(R.id.editClear))
    }
}
