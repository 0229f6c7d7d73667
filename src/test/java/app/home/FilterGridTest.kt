/*
 * Opens the filter grid from the home map and applies a single transport type. The grid is a
 * RecyclerView of headers and check boxes. Its check boxes are found by walking the views, and a
 * polling idle waits for asynchronously loaded rows and click results. Applying must leave the
 * shared FilterState holding just the checked type.
 */
package app.home

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.common.OnScreen
import app.common.R
import app.common.main.MainActivity
import app.common.map.FilterState
import app.common.map.view.FilterResourcesFragment
import app.meep.domain.models.pelviNex.TransportType
import backend.BackendStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import settings.AppSettings

/** The filter grid, opened from the home map: the company zones' transport types under their headers; applying filters the map. */
@RunWith(AndroidJUnit4::class)
class FilterGridTest {
    private val backend = BackendStandIn()

    @After
    fun stop() {
        stopKoin()
        backend.close()
    }

    /**
     * Collects check boxes depth-first; a CheckBox is taken as it is, without looking inside it.
     */
    private fun checkBoxes(view: View): List<CheckBox> = when (view) {
        is CheckBox -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { checkBoxes(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Each round checks the deadline before idling the main looper and sleeping 20 ms, so it fails
     * with "timed out" after about 10 seconds.
     */
    private fun idle(until: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!until()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun applyingTheCheckedTypesFiltersTheMap() {
        GlobalContext.get().get<AppSettings>().setBaseUrl(backend.baseUrl)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        OnScreen.clickDescription("Filters")
        // Lets the navigation to the filter fragment finish before the nav host is read.
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val fragment = host.childFragmentManager.primaryNavigationFragment as FilterResourcesFragment
        val list = fragment.requireView().requireViewById<RecyclerView>(R.id.list)
        idle { checkBoxes(list).any { it.text == "Bikes" } }
        // The adapter's count covers the headers as well as the type rows.
        assertEquals(12, list.adapter!!.itemCount)

        checkBoxes(list).first { it.text == "Bikes" }.performClick()
        // Waits for the click's checked state to show before applying.
        idle { checkBoxes(list).first { it.text == "Bikes" }.isChecked }
        fragment.requireView().requireViewById<View>(R.id.apply_button).performClick()

        // The shared filter state must hold only the bicycle sharing type.
        assertEquals(setOf(TransportType.BicycleSharing), GlobalContext.get().get<FilterState>().filters.value)
    }
}
