package pelvinex.data

import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.tripplan.TripStatusWithActions
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import trips.ReserveActionSource

/** The body of a leg reserve's status flow: its status now, then each one of [polls]. */
internal class FeedbackActionInnerLambda(
    private val polls: Flow<Resource<Error, TripStatusWithActions>>,
    private val source: ReserveActionSource,
    private val token: String,
) : suspend (FlowCollector<Resource<Error, TripStatusWithActions>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Resource<Error, TripStatusWithActions>>) {
        collector.emit(source.dataSource.getTripStatus(token))
        collector.emitAll(polls)
    }
}
