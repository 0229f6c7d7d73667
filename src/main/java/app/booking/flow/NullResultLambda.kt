/*
 * A single shared function that ignores its argument and always returns null.
 */
package app.booking.flow

internal object NullResultLambda : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        return null
    }
}
