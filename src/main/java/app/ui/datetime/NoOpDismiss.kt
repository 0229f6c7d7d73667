/*
 * A do-nothing function, the selector's default for a picker dismiss request.
 */
package app.ui.datetime

object NoOpDismiss : () -> Unit {
    override fun invoke() = Unit
}
