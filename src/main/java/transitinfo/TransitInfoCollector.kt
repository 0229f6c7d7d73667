package transitinfo

import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.transit.TransitInfo
import kotlinx.coroutines.flow.FlowCollector
import stop.GetTransitInfo

/** Hands each result of [source]'s request to [collector]; a failure is logged with the stop asked for. */
class TransitInfoCollector(
    private val collector: FlowCollector<Resource<Error, TransitInfo>>,
    private val source: GetTransitInfo,
) : FlowCollector<Resource<Error, TransitInfo>> {
    override suspend fun emit(value: Resource<Error, TransitInfo>) {
        if (value is Resource.Failure) android.util.Log.w("TransitInfo", "stop ${source.transitId}: ${value.error}")
        collector.emit(value)
    }
}
