/*
 * Combines a SearchBar, a DateSelectorRow and a SuggestionsList into one layout and relays their
 * events to callers. The init block inflates the layout, builds the binding and wires the bar's
 * text, focus, clear and search callbacks to helper listener objects that each receive this view.
 * startSuggestionSearch records the focused field, cancels any earlier suggestion job and launches
 * a new one on the main dispatcher. A search completed in the bar, or a date change while both
 * places are set, goes to searchListener together with the date currently in the row. Suggestions
 * come from a built-in RecentSearchesStore plus any providers added later, held in
 * suggestionsProcessor without duplicates.
 */
package app.meep.customviews.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.meep.customviews.R
import app.meep.customviews.dateSelector.DateSelectorRow
import app.meep.customviews.search.bar.SearchBar
import app.meep.customviews.search.suggestions.SuggestionsList
import app.meep.customviews.search.suggestions.SuggestionsProcessor
import app.meep.domain.models.Place
import databinding.SearchBarWithSuggestionsBinding
import dateselection.DateSelected
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import model.SuggestionProvider
import searchlisteners.ClearClickListener
import searchlisteners.DestinationTextChangeListener
import searchlisteners.DestinationTextWatcher
import searchlisteners.FocusChangeListener
import searchlisteners.OriginTextChangeListener
import searchlisteners.OriginTextWatcher
import searchlisteners.SuggestionItemClickListener
import searchlisteners.SuggestionSearchTask
import suggestionproviders.RecentSearchesStore
import suggestionproviders.RecentSearchesWriter
import textchange.TextChangeListener

/**
 * Passes NO_FLAGS (0) as the defStyleAttr argument, so no theme attribute supplies default
 * styling; the class also serves as the SearchBar's SearchListener.
 */
class SearchBarWithSuggestions
    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : LinearLayout(
            context,
            attrs,
            NO_FLAGS,
        ),
        SearchBar.SearchListener {
        // Callback type held in onFocusChangeListener; it reports focus changes of the origin
        // field separately from those of the destination field.
        interface FocusStateListener {
            fun onOriginFocusChanged(hasFocus: Boolean)

            fun onDestinationFocusChanged(hasFocus: Boolean)
        }

        // Receives a search request with both places and the selected date; invoked from onSearch
        // and from the dateSelected setter.
        interface SearchRequestListener {
            fun onSearch(
                origin: Place,
                destination: Place,
                dateSelected: DateSelected,
            )
        }

        // Callback type held in itemListener for a place picked from the suggestions.
        interface SuggestionItemListener {
            fun onItemSelected(place: Place)
        }

        var recentSearchesWriter: RecentSearchesWriter? = null

        // Handle of the running suggestion search; startSuggestionSearch cancels it before
        // launching the next, so at most one search started there is active at a time.
        internal var searchJob: Job? = null

        // Identifies which field a suggestion search was started for; startSuggestionSearch stores
        // it in focusedField.
        internal enum class FocusedField {
            NONE,
            ORIGIN,
            DESTINATION,
        }

        // Starts at NONE; in the code here only startSuggestionSearch changes it.
        internal var focusedField = FocusedField.NONE

        internal val suggestionProvider = RecentSearchesStore()
        // Registers the built-in RecentSearchesStore at construction; the contains check applies
        // the same no-duplicate rule as addSuggestionProvider.
        internal val suggestionsProcessor =
            SuggestionsProcessor().apply {
                if (!providers.contains(suggestionProvider)) {
                    providers += suggestionProvider
                }
            }

        var originTextChangeListener: TextChangeListener? = null
        var destinationTextChangeListener: TextChangeListener? = null
        var onFocusChangeListener: FocusStateListener? = null
        var clearListener: (() -> Unit)? = null
        var searchListener: SearchRequestListener? = null
        var itemListener: SuggestionItemListener? = null
        // The setter forwards the value to the search bar, which shows or hides its clear, invert
        // and separator controls as one group. It reads binding, so it may only run after init has
        // assigned binding.
        var shouldShowRightControls: Boolean = false
            set(value) {
                field = value
                binding.searchBar.shouldShowRightControls = field
            }

        // True only when neither place in the search bar is Place.EMPTY.
        private val hasOriginAndDestination: Boolean
            get() =
                origin != Place.EMPTY && destination != Place.EMPTY

        val origin: Place
            get() = binding.searchBar.origin

        val destination: Place
            get() = binding.searchBar.destination

        // Setting the same date does nothing. A different date is pushed to the row and, when both
        // places are set, triggers a new search with it. Example: origin A, destination B, a new
        // date D gives onSearch(A, B, D); with the destination empty only the row changes.
        var dateSelected: DateSelected
            get() = binding.dateSelectorRow.dateSelected
            set(value) {
                if (value == binding.dateSelectorRow.dateSelected) return
                binding.dateSelectorRow.dateSelected = value
                if (binding.searchBar.origin != Place.EMPTY &&
                    binding.searchBar.destination != Place.EMPTY
                ) {
                    searchListener?.onSearch(
                        binding.searchBar.origin,
                        binding.searchBar.destination,
                        value,
                    )
                }
            }

        internal val originTextWatcher: TextChangeListener =
            OriginTextWatcher(
                this,
            )
        internal val destinationTextWatcher: TextChangeListener =
            DestinationTextWatcher(
                this,
            )

        internal val binding: SearchBarWithSuggestionsBinding
        init {
            // Inflates with attachToRoot false and then adds the view explicitly, so the inflated
            // root itself is returned and can be cast to ConstraintLayout below.
            val inflater = LayoutInflater.from(this.context)
            val view =
                inflater.inflate(
                    R.layout.view_search_bar_with_suggestions,
                    this,
                    false,
                )
            this.addView(view)
            // Each required child is looked up by id; a missing one throws NullPointerException
            // naming the resource, so a layout without it fails at construction.
            val dateSelectorRow: DateSelectorRow =
                ViewBindings.findChildViewById<DateSelectorRow>(view, R.id.date_selector_row)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.date_selector_row),
                    )
            val horizontalSeparatorDateSelector: View =
                ViewBindings.findChildViewById<View>(view, R.id.horizontal_separator_date_selector)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " +
                            view.resources.getResourceName(R.id.horizontal_separator_date_selector),
                    )
            val searchBar: SearchBar =
                ViewBindings.findChildViewById<SearchBar>(view, R.id.search_bar)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.search_bar),
                    )
            val suggestionsList: SuggestionsList =
                ViewBindings.findChildViewById<SuggestionsList>(view, R.id.suggestions_list)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.suggestions_list),
                    )
            binding =
                SearchBarWithSuggestionsBinding(
                    view as ConstraintLayout,
                    dateSelectorRow,
                    horizontalSeparatorDateSelector,
                    searchBar,
                    suggestionsList,
                )

            // Inside apply the receiver is the SearchBar, so these assignments set the bar's own
            // listener properties, not the same-named properties of this class. searchListener
            // becomes this view, whose onSearch adds the date.
            searchBar.apply {
                originTextChangeListener =
                    OriginTextChangeListener(
                        this@SearchBarWithSuggestions,
                    )
                destinationTextChangeListener =
                    DestinationTextChangeListener(
                        this@SearchBarWithSuggestions,
                    )
                this.searchListener = this@SearchBarWithSuggestions
            }
            // Suggestion taps go to a helper that receives this view.
            suggestionsList.itemClickListener =
                SuggestionItemClickListener(
                    this,
                )
            // SearchBar overrides setOnFocusChangeListener to keep this listener in its
            // focusChangeListener property.
            searchBar.setOnFocusChangeListener(
                FocusChangeListener(
                    this,
                ),
            )
            // Default clear handler; setOnClearButtonClickListener replaces it.
            searchBar.clearListener = ClearClickListener(this)

            // Must follow the binding assignment because the setter writes to binding.searchBar. A
            // newly built bar has both places at Place.EMPTY, so the controls start hidden.
            shouldShowRightControls = hasOriginAndDestination
        }

        // Called by the SearchBar once both places are set; appends the date currently shown in
        // the date row.
        override fun onSearch(
            origin: Place,
            destination: Place,
        ) {
            searchListener?.onSearch(origin, destination, binding.dateSelectorRow.dateSelected)
        }

        // Adds the provider unless an equal one is already registered, so repeated calls never
        // register it twice.
        fun addSuggestionProvider(suggestionProvider: SuggestionProvider) {
            if (!suggestionsProcessor.providers.contains(suggestionProvider)) {
                suggestionsProcessor.providers += suggestionProvider
            }
        }

        // Also clears focus inside the search bar, whose own clearFocus clears both text fields.
        override fun clearFocus() {
            super.clearFocus()
            binding.searchBar.clearFocus()
        }

        // Returns early when the default origin is already empty. Otherwise it empties it on the
        // bar, which also empties the bar's origin if that still equalled the old default, and
        // resets the store's origin and destination to null.
        fun resetDefaultOrigin() {
            if (Place.EMPTY == binding.searchBar.defaultOrigin) return
            binding.searchBar.defaultOrigin = Place.EMPTY
            suggestionProvider.apply {
                origin = null
                destination = null
            }
        }

        fun setDestinationChangeListener(onFieldChangeListener: SearchBar.PlaceChangeListener) {
            binding.searchBar.destinationChangeListener = onFieldChangeListener
        }

        // Switches the bar's fields and invert button together with the date row.
        fun setEnableInteractions(enableFields: Boolean) {
            binding.searchBar.enableInteractions = enableFields
            binding.dateSelectorRow.isEnabled = enableFields
        }

        fun setOnClearButtonClickListener(onClick: () -> Unit) {
            // Overwrites the ClearClickListener installed in init.
            binding.searchBar.clearListener = onClick
        }

        fun setOnDateSelectorClickListener(onClick: View.OnClickListener?) {
            binding.dateSelectorRow.setOnClickListener(onClick)
        }

        fun setOnInvertButtonClickListener(onClick: () -> Unit) {
            binding.searchBar.invertListener = onClick
        }

        fun setOriginChangeListener(onFieldChangeListener: SearchBar.PlaceChangeListener) {
            binding.searchBar.originChangeListener = onFieldChangeListener
        }

        companion object {
            private const val NO_FLAGS = 0

            /**
             * Records which field the text came from, cancels any earlier job and launches
             * SuggestionSearchTask on the main dispatcher through GlobalScope, so the job is bound
             * to no view lifecycle and is stopped only by the next cancel here. The suggestions
             * list is made visible only while the search bar holds focus; otherwise its visibility
             * is left as it was.
             */
            internal fun startSuggestionSearch(
                searchBar: SearchBarWithSuggestions,
                text: String,
                field: FocusedField,
            ) {
                with(searchBar.binding) {
                    searchBar.focusedField = field
                    searchBar.searchJob?.cancel()
                    searchBar.searchJob = GlobalScope.launch(Dispatchers.Main, block = SuggestionSearchTask(searchBar, text))
                    if (searchBar.binding.searchBar.hasFocus()) {
                        searchBar.binding.suggestionsList.visibility = View.VISIBLE
                    }
                }
            }
        }
    }
