/*
 * Turns a SearchMode into one of three fixed names and back again.
 */
package app.meep.homesearch

import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope

// Saves SearchMode by storing only its type name as a string
internal object SearchStateSaver : Saver<SearchMode, Any> {
    /**
     * There is no else branch, so any new SearchMode subtype must be listed here before this
     * compiles.
     */
    override fun SaverScope.save(value: SearchMode): Any = when (value) {
        is SearchMode.Idle -> "Idle"
        is SearchMode.OriginSearch -> "OriginSearch"
        is SearchMode.DestinationSearch -> "DestinationSearch"
    }

    /**
     * Restored searches come from default constructors without their query, and an unknown name
     * gives null.
     */
    override fun restore(value: Any): SearchMode? = when (value as String) {
        "Idle" -> SearchMode.Idle
        "OriginSearch" -> SearchMode.OriginSearch()
        "DestinationSearch" -> SearchMode.DestinationSearch()
        else -> null
    }
}
