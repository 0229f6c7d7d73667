/*
 * Callable that reads the pelviNex id when invoked and launches loadPelviNex in the view model's
 * scope without waiting for it.
 */
package reserve.flow

import androidx.lifecycle.viewModelScope
import app.meep.domain.models.MeepResource
import kotlinx.coroutines.launch

class LoadPelviNexLambda(
    private val viewModel: ZoneUiEvent,
    private val sharing: MeepResource.Item.Single.VehicleSharing.Sharing,
) : () -> Unit {
    override fun invoke() {
        val pelviNexId = sharing.pelviNex.id
        viewModel.viewModelScope.launch {
            loadPelviNex(viewModel, pelviNexId)
        }
    }
}
