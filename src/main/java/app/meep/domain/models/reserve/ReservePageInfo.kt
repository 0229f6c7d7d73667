package app.meep.domain.models.reserve

/**
 * One page of a reserve list: [page] counts from 0.
 */
data class ReservePageInfo(val page: Int, val size: Int)
