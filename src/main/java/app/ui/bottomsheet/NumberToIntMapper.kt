/*
 * Identity offset: the enter slide starts one full height below its place.
 */
package app.ui.bottomsheet

object NumberToIntMapper : (Int) -> Int {
    override fun invoke(value: Int): Int = value
}
