/*
 * Tracks that a leg's details were closed. The event is tagged with the leg index, company id and
 * transport mode read from the Ref holders at call time, so it reports whatever they hold when
 * invoked.
 */
package app.realtime.viewmodel

import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.LegDetailsClosedEvent
import app.meep.domain.models.pelviNex.PelviNexId
import app.meep.domain.models.pelviNex.TransportMode
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

class TrackDismissEvent(
    private val tracker: AnalyticsTracker,
    private val legIndex: Ref.IntRef,
    private val pelviNexId: Ref.ObjectRef<PelviNexId?>,
    private val transportMode: Ref.ObjectRef<TransportMode>
) : Function0<Unit> {
    override fun invoke() {
        val eventData = LegDetailsClosedEvent(
            legIndex.element,
            pelviNexId.element,
            transportMode.element
        )
        tracker.track(eventData)
    }
}
