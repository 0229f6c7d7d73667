/*
 * Builds a search result row on a themed context and fills it with one trip of a five-minute walk,
 * an intercity bus and a car leg. The assertions read the row's views by id: the duration, the
 * joined transport modes, the leg icons and the gamification badge. Koin is stopped after the test
 * so no context is left running for the next one.
 */
package app.meep.customviews

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.meep.common.models.transport.TransitRouteUI
import app.meep.customviews.search.results.SearchResultView
import app.meep.customviews.search.results.legs.IconTransportTransit
import app.meep.customviews.search.results.legs.IconTransportWalkingWithTime
import app.meep.domain.models.pelviNex.RouteType
import app.meep.domain.models.pelviNex.TransportMode
import app.meep.domain.models.toFare
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import searchresults.SearchResult
import searchresults.SearchResultLeg
import java.util.Date

/** A trip's result row: its length, the modes it rides and one icon per leg with separators between. */
@RunWith(AndroidJUnit4::class)
class SearchResultViewTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun aResultRowShowsTheTripsLengthModesAndLegs() {
        // The app's theme is wrapped around the application context so the view inflates with its
        // styled attributes.
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), app.common.R.style.Theme_Transit)
        val bus = TransitRouteUI(TransportMode.Bus, RouteType.InterUrban, TransitRouteUI.TransitIcon.Drawable, "14", 0xFF1565C0.toInt(), 0xFF4E5D6C.toInt())
        val view = SearchResultView(context)
        view.setData(
            SearchResult(
                departure = Date(0), arrival = Date(35 * 60_000L), duration = 35 * 60_000L, fare = 2.5.toFare("EUR"),
                emissions = 0.4, legs = listOf(SearchResultLeg.Walking(5), SearchResultLeg.Transit(bus, null), SearchResultLeg.Car),
                gamificationScore = null,
            ),
        )

        assertEquals("35 min", view.requireViewById<TextView>(R.id.tripDuration).text.toString())
        // The walking leg is not named among the modes, and the bus is named from its route type.
        assertEquals("Intercity bus + Car", view.requireViewById<TextView>(R.id.tripTransport).text.toString())
        val legs = (view.requireViewById<ViewGroup>(R.id.legs).getChildAt(0) as ViewGroup)
        // Three legs with a separator between each give five children, so the leg icons sit at 0,
        // 2 and 4.
        assertEquals(5, legs.childCount)
        assertEquals("5 min", (legs.getChildAt(0) as IconTransportWalkingWithTime).requireViewById<TextView>(R.id.durationView).text.toString())
        assertEquals("14", (legs.getChildAt(2) as IconTransportTransit).lineName)
        // gamificationScore is null, so the badge must not be visible.
        assertFalse(view.requireViewById<View>(R.id.gamification).visibility == View.VISIBLE)
    }
}
