package app.common.detail

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.common.detail.transit.view.TransitStopBottomSheetFragment
import app.common.signIn
import app.meep.data.resources.MapResourcesRepository
import app.meep.domain.common.state.Resource
import app.meep.domain.models.MeepResource
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.geometry.CoordinateBounds
import backend.BackendStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import shared.SharedDetailViewModel

/** The stop sheet's fragment version on a stop of the map, signed in as the seed's user. */
@RunWith(AndroidJUnit4::class)
class TransitStopFragmentTest {
    private val backend = BackendStandIn()
    /**
     * A getter, because Koin is restarted for every test and a stored reference would point at the
     * stopped one.
     */
    private val koin get() = GlobalContext.get()

    @Before
    fun signIn() {
        // No location is given, so no home screen is opened here.
        signIn(backend)
    }

    @After
    fun stop() {
        stopKoin()
        backend.close()
    }

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out after ${backend.requests}", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun stop(id: String): MeepResource.Item.Single.Transit = runBlocking {
        val city = CoordinateBounds(Coordinate(35.10, 33.30), Coordinate(35.20, 33.45))
        val result = koin.get<MapResourcesRepository>().getResources(city, 15f, emptySet()) as Resource.Success
        result.data.resources.filterIsInstance<MeepResource.Item.Single.Transit>().single { it.id == id }
    }

    @Test
    fun showsTheDeparturesOfEachLineAndKeepsTheFavourite() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The stop is selected on the activity's view model before the fragment is added, which is
        // where the fragment can read it.
        activity.getViewModel<SharedDetailViewModel>().select(stop("S101"), "map")
        val fragment = TransitStopBottomSheetFragment()
        // commitNow attaches the fragment at once, so its binding is ready on the next lines.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val times = fragment.binding.rvTimes
        // Both counts are needed: the adapter may already hold two rows while the list has not yet
        // laid out their views, which getChildAt reads.
        await { times.adapter?.itemCount == 2 && times.childCount == 2 }
        val lines = (0 until times.childCount).map { times.getChildAt(it).requireViewById<TextView>(app.common.R.id.tvRoute).text }
        assertEquals(listOf("L1", "L2"), lines.map { it.toString() })
        assertEquals("Central Station (101)", fragment.binding.tvName.text.toString())

        fragment.binding.favouriteButton.button.performClick()
        await { backend.data.getValue("favouriteStops").any { it["stopId"] == "S101" } }
        await { fragment.viewModel.favourite.value }
        assertTrue(fragment.binding.favouriteButton.button.isSelected)
    }
}
