package searchresults

/** A search's results: the [recommended] one, those shown each under its own header, and the [others]. */
data class SearchResults(
    val recommended: SearchResult?,
    val items: List<SearchResult>,
    val others: List<SearchResult>,
)

/** The groups a results list titles. */
enum class ResultGroup { RECOMMENDED, OTHER }

/** A row of a results list. */
sealed class ListItem {
    data class Header(val title: String) : ListItem()

    sealed class Result : ListItem() {
        abstract val searchResult: SearchResult

        data class Standard(override val searchResult: SearchResult) : Result()

        /** A result among the others: shown without its type icons. */
        data class Other(override val searchResult: SearchResult) : Result()
    }
}
