/*
 * Builds a domain Page by mapping the whole content list through mapContent, passing number, last
 * and size positionally.
 */
@file:JvmName("PagedResponseKt")

package app.meep.remote.models.paging

import app.meep.domain.models.paging.Page

internal fun <T, U> PagedResponse<T>.toDomain(mapContent: (List<T>) -> List<U>): Page<U> =
    Page(mapContent(content), number, last, size)
