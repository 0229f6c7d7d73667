package selvoro

class PelviNexRefreshAction(
    private val presenter: PanelState,
    private val pelviNexId: String?
) : () -> Unit {
    override fun invoke() {
        val currentJob = presenter.job
        // Refreshes only when a job exists, it is no longer active and pelviNexId is non-null;
        // otherwise nothing happens.
        if (currentJob != null && !currentJob.isActive) {
            pelviNexId?.let { presenter.refreshStopDetails(it) }
        }
    }
}
