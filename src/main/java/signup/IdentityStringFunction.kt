/*
 * A string transform that returns its input unchanged.
 */
package signup

object IdentityStringFunction : (String) -> String {
    override fun invoke(input: String): String = input
}
