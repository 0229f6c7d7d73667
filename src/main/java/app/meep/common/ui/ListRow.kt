package app.meep.common.ui

/** A row of a list grouped under headers: a [Header] or an [Item] under the header before it. */
sealed class ListRow<out H, out I> {
    data class Header<out H>(val value: H) : ListRow<H, Nothing>()

    data class Item<out I>(val value: I) : ListRow<Nothing, I>()
}
