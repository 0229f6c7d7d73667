/*
 * Restarts loading only when a previous load job exists and is no longer active.
 */
package app.meep.routedetail

class RetryLoadRef(
    private val viewModel: RouteDetailViewModel,
) : () -> Unit {
    override fun invoke() {
        // A null job yields null rather than false, so no reload happens.
        if (viewModel.loadJob?.isActive == false) {
            viewModel.reload()
        }
    }
}
