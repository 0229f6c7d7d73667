/*
 * Holds a fixed-length code in which spaces mark unfilled positions, and reports whether it is
 * complete.
 */
package app.search

data class CodeState(
    val digits: Int = 4,
    val code: String = " ".repeat(digits) // Space for empty
) {
    fun isComplete(): Boolean = code.replace(" ", "", false).length == digits
}
