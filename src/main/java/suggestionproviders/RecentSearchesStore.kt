package suggestionproviders

import app.meep.domain.models.Place
import model.Suggestion
import model.SuggestionProvider

/** The origin and destination the user last chose in the search bar, offered first while their address holds the query. */
class RecentSearchesStore : SuggestionProvider {
    var origin: Place? = null
    var destination: Place? = null

    override fun score(): Int = Int.MAX_VALUE

    override suspend fun suggest(query: String): List<Suggestion> =
        listOfNotNull(origin, destination).distinct()
            .filter { it.address.contains(query, ignoreCase = true) }
            .map { Suggestion(it.address, null, it) }
}

/** Keeps the searches made with the bar; the screen that holds the bar hands one in. */
interface RecentSearchesWriter
