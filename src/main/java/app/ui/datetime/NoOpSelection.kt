/*
 * A singleton function that takes a Weekday and ignores it.
 */
package app.ui.datetime

object NoOpSelection : (Weekday) -> Unit {
    override fun invoke(p1: Weekday) = Unit
}
