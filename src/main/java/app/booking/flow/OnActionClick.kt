/*
 * Binds a fixed ItinerarySearchState to an action, giving a no-argument callback.
 */
package app.booking.flow

class OnActionClick(
    private val action: (ItinerarySearchState) -> Unit,
    private val param: ItinerarySearchState,
) : () -> Unit {
    override fun invoke() {
        action(param)
    }
}
