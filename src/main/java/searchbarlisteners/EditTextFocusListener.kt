package searchbarlisteners

import android.view.View
import app.meep.customviews.search.bar.SearchBar
import databinding.SearchBarBinding

/**
 * Focus of the bar's origin ([field] 0) or destination (1) field: the separator between them
 * follows, and the bar's focus listener is told, with that field.
 */
class EditTextFocusListener(
    private val searchBar: SearchBar,
    private val binding: SearchBarBinding,
    private val field: Int,
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        searchBar.updateHorizontalSeparatorVisibility()
        searchBar.focusChangeListener?.onFocusChange(if (field == 0) binding.searchOrigin else binding.searchDestination, hasFocus)
    }
}
