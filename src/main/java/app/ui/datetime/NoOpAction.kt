/*
 * A shared no-argument function that does nothing, the default for the main and secondary button
 * callbacks.
 */
package app.ui.datetime

object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
