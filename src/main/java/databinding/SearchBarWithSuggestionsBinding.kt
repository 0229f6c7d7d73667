/*
 * Gathers the search bar, the date selector row, that row's separator and the suggestions list
 * under one constraint layout root. Every view is passed in, so this class neither inflates nor
 * looks anything up.
 */
package databinding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.meep.customviews.dateSelector.DateSelectorRow
import app.meep.customviews.search.bar.SearchBar
import app.meep.customviews.search.suggestions.SuggestionsList

/** Typed handles to view_search_bar_with_suggestions; SearchBarWithSuggestions looks the views up itself. */
class SearchBarWithSuggestionsBinding(
    private val rootView: ConstraintLayout,
    val dateSelectorRow: DateSelectorRow,
    val horizontalSeparatorDateSelector: View,
    val searchBar: SearchBar,
    val suggestionsList: SuggestionsList,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
