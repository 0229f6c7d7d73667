/*
 * Maps a domain page to PageView, inverting isLast into hasMoreData.
 */
package app.meep.common.models.pagination

import app.meep.domain.models.paging.Page

fun <T> Page<T>.toUi() = PageView(
    content = content,
    isFirst = isFirst,
    hasMoreData = !isLast
)
