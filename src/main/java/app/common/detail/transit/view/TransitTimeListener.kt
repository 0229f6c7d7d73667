package app.common.detail.transit.view

import analytics.RouteDetailEvent
import app.analytics.screens.AnalyticsTracker
import app.meep.domain.models.transit.StopTimeInfo
import org.koin.android.ext.android.get

/** A departure tapped in the stop's sheet: recorded as a look at its route. */
class TransitTimeListener(private val fragment: TransitStopBottomSheetFragment) : (StopTimeInfo) -> Unit {
    override fun invoke(time: StopTimeInfo) {
        fragment.get<AnalyticsTracker>().track(RouteDetailEvent(time.route.id))
    }
}
