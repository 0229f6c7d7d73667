package tripmap

import androidx.lifecycle.viewModelScope
import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.tripplan.TripStatus
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal fun LegReserveViewModel.onFlowCollect(collector: FlowCollector<Resource<Error, TripStatus>>) {
    // Runs in viewModelScope, so it is cancelled with the view model; the failure path asks again
    // with the delay instead.
    this.viewModelScope.launch {
        delayedEmit(this@onFlowCollect, false)
    }
}
