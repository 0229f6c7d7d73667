package selvoro

class PelviNexRefreshAction(
    private val presenter: PanelState,
    private val pelviNexId: String?
) : () -> Unit {
    override fun invoke() {
        val currentJob = presenter.job
        // Refreshes only when a job exists, its g() is false and pelviNexId is non-null;
        // otherwise nothing happens.
        if (currentJob != null && !currentJob.g()) {
            pelviNexId?.let { PanelState.refreshStopDetails(presenter, it, 1) }
        }
    }
}
