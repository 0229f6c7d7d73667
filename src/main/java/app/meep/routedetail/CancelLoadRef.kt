/*
 * Cancels the view model's current load job, or does nothing when no job exists.
 */
package app.meep.routedetail

class CancelLoadRef(
    private val viewModel: RouteDetailViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.loadJob?.cancel(null)
    }
}
