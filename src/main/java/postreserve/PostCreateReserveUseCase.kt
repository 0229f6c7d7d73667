package postreserve

import app.analytics.screens.AnalyticsTracker
import app.meep.domain.models.reserve.Reserve
import reservemode.ReserveMode

/** What follows a reserve's creation: it is recorded for analytics. */
class PostCreateReserveUseCase(private val analytics: AnalyticsTracker) {

    data class ReserveCreated(val token: String, val mode: ReserveMode.Type)

    operator fun invoke(reserve: Reserve, mode: ReserveMode.Type) {
        analytics.trackAction(ReserveCreated(reserve.token, mode))
    }
}
