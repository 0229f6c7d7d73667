package app.meep.domain.models.paging

/**
 * One page of a list; [number] counts from 0 and [last] marks the final page.
 */
data class Page<T>(
    val content: List<T>,
    val number: Int,
    val last: Boolean,
    val size: Int,
)
