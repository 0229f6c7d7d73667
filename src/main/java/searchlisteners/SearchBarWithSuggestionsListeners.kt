package searchlisteners

import android.view.View
import adapters.SuggestionsAdapter.SuggestionClickListener
import app.meep.customviews.R
import app.meep.customviews.search.SearchBarWithSuggestions
import app.meep.customviews.search.SearchBarWithSuggestions.FocusedField
import kotlinx.coroutines.CoroutineScope
import model.Suggestion
import textchange.TextChangeListener

/** Text typed in the bar's origin field: the view's listener is told and the suggestions are searched for it. */
class OriginTextWatcher(private val view: SearchBarWithSuggestions) : TextChangeListener {
    override fun onTextChanged(text: String) {
        view.originTextChangeListener?.onTextChanged(text)
        SearchBarWithSuggestions.startSuggestionSearch(view, text, FocusedField.ORIGIN)
    }
}

/** Text typed in the bar's destination field: the view's listener is told and the suggestions are searched for it. */
class DestinationTextWatcher(private val view: SearchBarWithSuggestions) : TextChangeListener {
    override fun onTextChanged(text: String) {
        view.destinationTextChangeListener?.onTextChanged(text)
        SearchBarWithSuggestions.startSuggestionSearch(view, text, FocusedField.DESTINATION)
    }
}

/** The bar's origin text, handed to the view's origin watcher. */
class OriginTextChangeListener(private val view: SearchBarWithSuggestions) : TextChangeListener {
    override fun onTextChanged(text: String) = view.originTextWatcher.onTextChanged(text)
}

/** The bar's destination text, handed to the view's destination watcher. */
class DestinationTextChangeListener(private val view: SearchBarWithSuggestions) : TextChangeListener {
    override fun onTextChanged(text: String) = view.destinationTextWatcher.onTextChanged(text)
}

/** Gets the suggestions for [text] and lists them. */
class SuggestionSearchTask(
    private val view: SearchBarWithSuggestions,
    private val text: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        view.binding.suggestionsList.setSuggestions(view.suggestionsProcessor.obtainSuggestions(text))
    }
}

/**
 * A suggestion tapped: its place goes into the field the suggestions were searched for and is kept
 * as a recent search; the list closes and the view's item listener is told.
 */
class SuggestionItemClickListener(private val view: SearchBarWithSuggestions) : SuggestionClickListener {
    override fun onItemClick(suggestion: Suggestion) {
        val place = suggestion.place
        when (view.focusedField) {
            FocusedField.ORIGIN -> {
                view.binding.searchBar.updateOrigin(place)
                view.suggestionProvider.origin = place
            }
            FocusedField.DESTINATION -> {
                view.binding.searchBar.updateDestination(place)
                view.suggestionProvider.destination = place
            }
            FocusedField.NONE -> Unit
        }
        view.binding.suggestionsList.clearSuggestions()
        view.binding.suggestionsList.visibility = View.GONE
        view.itemListener?.onItemSelected(place)
    }
}

/** Focus of the bar's origin or destination field, told to the view's focus listener; the suggestions close when a field loses it. */
class FocusChangeListener(private val view: SearchBarWithSuggestions) : View.OnFocusChangeListener {
    override fun onFocusChange(field: View, hasFocus: Boolean) {
        if (field.id == R.id.search_origin) {
            view.onFocusChangeListener?.onOriginFocusChanged(hasFocus)
        } else {
            view.onFocusChangeListener?.onDestinationFocusChanged(hasFocus)
        }
        if (!hasFocus) view.binding.suggestionsList.visibility = View.GONE
    }
}

/** The bar's clear: the search under way stops, the suggestions close and the view's clear listener is told. */
class ClearClickListener(private val view: SearchBarWithSuggestions) : () -> Unit {
    override fun invoke() {
        view.searchJob?.cancel()
        view.binding.suggestionsList.clearSuggestions()
        view.binding.suggestionsList.visibility = View.GONE
        view.clearListener?.invoke()
    }
}
