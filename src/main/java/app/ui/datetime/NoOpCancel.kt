/*
 * A do-nothing function, the selector's default for cancelling the calendar picker.
 */
package app.ui.datetime

object NoOpCancel : () -> Unit {
    override fun invoke() = Unit
}
