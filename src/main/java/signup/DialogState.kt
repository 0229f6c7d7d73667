/*
 * Says whether the cancel dialog is hidden or shown, and how it was opened.
 */
package signup

sealed class DialogState {
    data object None : DialogState()

    data class CancelDialog(
        val isBackClick: Boolean
    ) : DialogState()
}
