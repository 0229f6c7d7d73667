/*
 * Binds one Results value to a handler, giving a no-argument callback that forwards it when run.
 */
package app.booking.flow

class BoundCallbackInvoker(
    private val callback: OnSearchResultHandler,
    private val argument: ItinerarySearchState.Results,
) : () -> Unit {
    override fun invoke() {
        callback.invoke(argument)
    }
}
