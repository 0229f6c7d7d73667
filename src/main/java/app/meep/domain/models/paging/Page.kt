package app.meep.domain.models.paging

/**
 * One page of a list; [number] counts from 0 and [last] marks the final page.
 */
data class Page<T>(
    val content: List<T>,
    val number: Int,
    val last: Boolean,
    val size: Int,
) {
    /** True for the first page, numbered 0. */
    val isFirst: Boolean get() = number == 0

    /** True for the final page, as [last] says. */
    val isLast: Boolean get() = last
}
