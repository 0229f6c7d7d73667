package app.booking.flow

import app.meep.domain.common.state.Resource

/**
 * Handles the resources emitted with the zones and adds the saved ones to the places state.
 *
 * param viewModel the map viewModel
 */
internal class ResourceSuccessCollector(private val viewModel: MapViewModel) : suspend (Resource<*, *>) -> Unit {

    /**
     * When the resource is a success, its zones are saved and added, together with the origin and destination
     * markers of the current state, to the places state.
     *
     * param resource the emitted resource
     */
    override suspend fun invoke(resource: Resource<*, *>) {
        // Loading and error resources are ignored, so the markers stay unchanged.
        if (resource !is Resource.Success<*>) {
            return
        }
        // The success data must be a Set; the cast fails otherwise.
        val pendingZones = viewModel.setSaveUseCase.save(viewModel.ioCoroutineScope, null, resource.data as Set<*>)
        // Markers become the saved zones plus the current origin and destination markers.
        viewModel.updatePlaces(PendingZonesLambda(pendingZones, viewModel))
    }
}
