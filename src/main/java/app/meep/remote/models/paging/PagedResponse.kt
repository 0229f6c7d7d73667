/*
 * Generic page of results: its items, page size, page number and a last-page flag.
 */
package app.meep.remote.models.paging

@Suppress("unused")
internal data class PagedResponse<T>(
    val content: List<T>,
    val size: Int,
    val last: Boolean,
    val number: Int
)
