/*
 * A singleton no-argument function whose invoke ignores the call and returns Unit.
 */
package app.ui.datetime

object NoOpCallback : () -> Unit {
    override fun invoke() = Unit
}
