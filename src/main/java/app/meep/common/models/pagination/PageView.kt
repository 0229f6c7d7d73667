/*
 * Holds one page of items for the UI, plus flags for paging.
 */
package app.meep.common.models.pagination

data class PageView<T>(
val content: List<T>,
val isFirst: Boolean,
val hasMoreData: Boolean
)
