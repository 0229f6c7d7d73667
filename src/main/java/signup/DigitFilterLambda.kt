/*
 * Removes every digit and keeps other characters in order: "a1b2" gives "ab".
 */
package signup

internal object DigitFilterLambda : (String) -> String {
    override fun invoke(p1: String): String = p1.filter { !it.isDigit() }
}
