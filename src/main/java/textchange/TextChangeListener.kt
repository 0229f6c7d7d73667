package textchange

/** Told the text of a field each time it changes. */
fun interface TextChangeListener {
    fun onTextChanged(text: String)
}
