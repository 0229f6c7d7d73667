package app.ui.text

/** Which text of a dialog was tapped. */
enum class TextType {
    ERROR_DIALOG_SOLUTION,
    ERROR_DISMISS,
}
