/*
 * Suspending wrapper that forwards the held sharing item to viewModel.onSharingSelected when
 * invoked.
 */
package reserve.flow

import app.meep.domain.models.MeepResource

class PelviNexSelectedCoroutine(
    private val viewModel: ZoneUiEvent,
    private val sharing: MeepResource.Item.Single.VehicleSharing.Sharing,
) {
    suspend fun invoke() {
        viewModel.onSharingSelected(sharing)
    }
}
