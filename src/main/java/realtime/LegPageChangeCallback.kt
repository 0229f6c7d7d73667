package realtime

import android.content.Context
import androidx.viewpager2.widget.ViewPager2
import app.meep.domain.models.itinerary.Itinerary
import app.meep.domain.models.itinerary.ItineraryLeg
import base.BasePageChangeCallback
import base.PageViewProvider
import maps.MapPresenter
import realtimestate.ReserveWithActions

/**
 * Frames on the map the leg whose page is shown (the whole itinerary when that leg has no points),
 * and fits the pager to the page.
 */
class LegPageChangeCallback(
    private val context: Context,
    private val model: ReserveWithActions,
    private val legs: List<ItineraryLeg>,
    private val itinerary: Itinerary,
    private val presenter: MapPresenter,
    pager: ViewPager2,
    pages: PageViewProvider,
) : BasePageChangeCallback(pager, pages) {

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        val points = legs.getOrNull(position)?.points.orEmpty().ifEmpty { itinerary.legs.flatMap { it.points } }
        if (points.isNotEmpty()) presenter.zoomTo(points, PADDING)
    }

    private companion object {
        const val PADDING = 150
    }
}
