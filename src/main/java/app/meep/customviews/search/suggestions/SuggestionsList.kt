/*
 * A vertical list that shows suggestions through a SuggestionsAdapter and passes item taps on to
 * an optional itemClickListener. The view is itself the adapter's click listener, so a tap goes
 * from the adapter to onItemClick and then outward.
 */
package app.meep.customviews.search.suggestions

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import model.Suggestion
import adapters.SuggestionsAdapter
import adapters.SuggestionsAdapter.SuggestionClickListener

class SuggestionsList(context: Context, attrs: AttributeSet?) :
    RecyclerView(context, attrs, 0), SuggestionClickListener {

    private val suggestionsAdapter: SuggestionsAdapter by lazy { SuggestionsAdapter(this) }

    init {
        setLayoutManager(LinearLayoutManager(context))
        // Item animations are turned off, so new lists from submitList replace rows without
        // animated changes.
        itemAnimator = null
        adapter = suggestionsAdapter
    }

    var itemClickListener: SuggestionClickListener? = null

    override fun onItemClick(suggestion: Suggestion) {
        itemClickListener?.onItemClick(suggestion)
    }

    fun setSuggestions(suggestions: List<Suggestion>) {
        suggestionsAdapter.submitList(suggestions)
    }

    fun clearSuggestions() {
        // Submitting an empty list removes every row shown.
        suggestionsAdapter.submitList(listOf())
    }

}
