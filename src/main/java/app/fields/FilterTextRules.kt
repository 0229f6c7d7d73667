package app.fields

/** Rules every filtered field shares. */
object FilterTextRules {
    /** The field's default text (empty) is always taken, whatever the field's own filter says. */
    fun isDefault(text: String): Boolean = text.isEmpty()
}
