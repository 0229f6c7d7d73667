/*
 * Ignores its argument and returns null for any input, including null.
 */
package resourcegroup

object NullKeyProvider : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
