package app.survey.ui

/** Content type of every survey list item: none. */
object NullKeyProvider : (Any?) -> Any? {
    /**
     * Returning null gives every item the same content type.
     */
    override fun invoke(item: Any?): Any? = null
}
