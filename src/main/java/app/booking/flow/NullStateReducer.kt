/*
 * A reducer that accepts any state and always returns null.
 */
package app.booking.flow

object NullStateReducer : (Any?) -> Any? {
    override fun invoke(state: Any?): Any? = null
}
