/*
 * Binds one ItinerarySearchState to a handler, giving a no-argument callback that forwards it.
 */
package app.booking.flow

class StateCallbackInvoker(
    private val callback: ItineraryStateCallback,
    private val argument: ItinerarySearchState,
) : () -> Unit {
    override fun invoke() {
        callback.invoke(argument)
    }
}
