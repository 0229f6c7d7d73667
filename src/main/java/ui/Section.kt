package ui

/** A heading and the rows under it. */
data class Section<H, R>(val header: H, val rows: List<R>)
