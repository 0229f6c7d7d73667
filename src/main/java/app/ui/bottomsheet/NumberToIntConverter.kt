/*
 * Identity offset: the exit slide moves content down by its full height.
 */
package app.ui.bottomsheet

object NumberToIntConverter : (Int) -> Int {
    override fun invoke(value: Int): Int = value
}
