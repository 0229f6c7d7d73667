package selvoro

/** For a resource that is not a transit stop: the departures of the stop of the same id, if any. */
class NonTransitResourceLoader(private val presenter: PanelState) {
    suspend operator fun invoke() {
        presenter.refreshStopDetails(presenter.currentPelviNexId?.value)
    }
}
