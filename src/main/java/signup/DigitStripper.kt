/*
 * Removes every digit from the input and keeps the other characters in order; for example, "a1b2"
 * becomes "ab".
 */
package signup

object DigitStripper : (String) -> String {
    override fun invoke(input: String): String {
        val builder = StringBuilder()
        for (i in 0 until input.length) {
            val char = input[i]
            if (!char.isDigit()) builder.append(char)
        }
        return builder.toString()
    }
}
