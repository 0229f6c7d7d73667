package searchbarlisteners

import app.meep.customviews.search.bar.SearchBar

/** The origin field's text, passed on to the bar's origin listener. */
class OriginTextChangeAction(private val searchBar: SearchBar) : (String) -> Unit {
    override fun invoke(text: String) {
        searchBar.originTextChangeListener?.onTextChanged(text)
    }
}

/** The destination field's text, passed on to the bar's destination listener. */
class DestinationTextChangeAction(private val searchBar: SearchBar) : (String) -> Unit {
    override fun invoke(text: String) {
        searchBar.destinationTextChangeListener?.onTextChanged(text)
    }
}
