package app.booking.flow

/** The key or content type of a lazy list's item. */
fun interface ItemLabelMapper {
    operator fun invoke(item: Any?): Any?
}
