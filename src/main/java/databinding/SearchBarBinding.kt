/*
 * Holds the search bar's origin and destination fields, its swap and clear-all buttons and its two
 * separators. The caller supplies every view and nothing is looked up here.
 */
package databinding

import android.view.View
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.meep.customviews.text.ClearableEditText

/** Typed handles to view_search_bar; SearchBar looks the views up itself. */
class SearchBarBinding(
    private val rootView: ConstraintLayout,
    val clearAll: ImageButton,
    val horizontalSeparator: View,
    val invert: ImageButton,
    val searchDestination: ClearableEditText,
    val searchOrigin: ClearableEditText,
    val verticalSeparator: View,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
