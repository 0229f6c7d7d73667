/*
 * A do-nothing function, the selector's default for confirming the calendar picker.
 */
package app.ui.datetime

object NoOpConfirm : () -> Unit {
    override fun invoke() = Unit
}
