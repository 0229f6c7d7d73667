/*
 * Drops leading and trailing whitespace: "  ab " becomes "ab".
 */
package signup

internal object TrimLambda : (String) -> String {
    override fun invoke(p1: String): String = p1.trim()
}
