/*
 * Exposes cancellation of the view model's current load job as a no-argument callback; a null job
 * is skipped.
 */
package app.meep.routedetail

class CancelPatternLoadRef(
    private val viewModel: RouteDetailViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.loadJob?.cancel(null)
    }
}
