/*
 * Switches the panel to a newly selected resource, skipping the work when the same resource id and
 * pelviNex id are already current.
 */
package selvoro

import app.meep.domain.models.MeepResource
import app.meep.domain.models.pelviNex.PelviNexId
import kotlinx.coroutines.launch

class LoadResourceCoroutine(
    private val presenter: PanelState,
    private val resourceId: String,
    private val pelviNexId: PelviNexId,
    private val resource: MeepResource.Item.Single
) {
    suspend operator fun invoke() {
        val currentResourceId = presenter.currentResourceId
        val currentPelviNexId = presenter.currentPelviNexId

        // A repeat call with the same pair, such as resourceId "42" twice with one pelviNexId,
        // returns here and leaves state untouched.
        if (currentResourceId == resourceId && currentPelviNexId == pelviNexId) {
            return
        }

        // Ids are stored before loading starts, so a second call arriving during the load still
        // stops at the check above.
        presenter.currentResourceId = resourceId
        presenter.currentPelviNexId = pelviNexId

        when (resource) {
            is MeepResource.Item.Single.Transit -> {
                presenter.updateState(StopLoaded(resource))
                presenter.refreshStopDetails()
            }
            else -> {
                presenter.updateState(NoSelectedPlace)
                // Non-transit resources load on the IO scope; invoke returns without waiting, with
                // NoSelectedPlace as the state meanwhile.
                presenter.ioCoroutineScope.launch {
                    NonTransitResourceLoader(presenter)()
                }
            }
        }
    }
}
