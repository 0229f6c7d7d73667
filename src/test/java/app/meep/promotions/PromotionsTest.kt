/*
 * Checks the promotions list that NavigateToPromotionsScreen opens on a bare FragmentActivity,
 * after a real login against a BackendStandIn. openPromotions points the app's settings at the
 * backend, logs in, invokes the navigation and then polls the fragment tagged "promotions" until
 * the test's loaded condition holds. One test lays out the list at a fixed width to read its rows
 * and expand one; the other expects the empty view.
 */
package app.meep.promotions

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.auth.AuthRepository
import app.navigation.screens.NavigateToPromotionsScreen
import backend.BackendStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import settings.AppSettings

/** The home's promotions callback opens the signed-in user's promotions, from the backend stand-in. */
@RunWith(AndroidJUnit4::class)
class PromotionsTest {
    private val backend = BackendStandIn()

    @After
    fun stop() {
        stopKoin()
        backend.close()
    }

    /** Signs in as [email], opens the promotions from the home's callback and waits for [loaded]. */
    private fun openPromotions(email: String, loaded: (View) -> Boolean): View {
        // Koin is not started here; the context the test application started is read.
        val koin = GlobalContext.get()
        // Set before login, so the login request goes to this backend.
        koin.get<AppSettings>().setBaseUrl(backend.baseUrl)
        // Blocks until the suspend login completes, so the promotions load as a signed-in user.
        runBlocking { koin.get<AuthRepository>().login(email, "Secret123") }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        NavigateToPromotionsScreen(activity)()
        // Polls for up to 10 s, idling the main looper each pass so posted UI work runs and
        // sleeping 20 ms to let background loading finish. If the tag lookup finds no fragment,
        // the cast throws instead of looping.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val view = (activity.supportFragmentManager.findFragmentByTag("promotions") as PromotionsListFragment).view
            if (view != null && loaded(view)) return view
            Thread.sleep(20)
        }
        throw AssertionError("The promotions did not load")
    }

    @Test
    fun theUsersRedeemablePromotionsAreListedWithTheirTerms() {
        val view = openPromotions("traveller@example.com") {
            it.requireViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount == 2
        }
        val list = view.requireViewById<RecyclerView>(R.id.recyclerView)
        // Exactly 1080 px wide with an unspecified height, so the RecyclerView lays out every item
        // and childCount covers both rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        list.layout(0, 0, 1080, list.measuredHeight)

        // The expired one is left out; the soonest to end comes first.
        val items = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(listOf("1.50 EUR off a bike", "20% off city buses"), items.map { it.text(R.id.title) })
        // Destructuring needs at least two rows.
        val (bike, bus) = items
        // The bike promotion has no terms to show, so its dropdown is hidden.
        assertEquals(View.GONE, bike.requireViewById<View>(R.id.dropdownButton).visibility)
        bus.requireViewById<View>(R.id.card).performClick()
        assertEquals(View.VISIBLE, bus.requireViewById<View>(R.id.details).visibility)
        assertEquals("Up to 2 EUR off each trip, trips over 1 EUR.", bus.text(R.id.details))
    }

    @Test
    fun aUserWithNoPromotionsSeesTheEmptyView() {
        val view = openPromotions("commuter@example.com") {
            it.requireViewById<View>(R.id.noPromotionsFound).visibility == View.VISIBLE
        }
        // Either GONE or INVISIBLE passes.
        assertTrue(view.requireViewById<View>(R.id.content).visibility != View.VISIBLE)
    }

    private fun View.text(id: Int) = requireViewById<android.widget.TextView>(id).text.toString()
}
