package app.common.ondemand

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.common.OnScreen
import app.common.R
import app.common.main.MainActivity
import app.common.ondemand.view.OnDemandFragment
import app.common.onthego.view.OnTheGoDetailActivity
import app.common.signIn
import app.meep.domain.models.coordinate.Coordinate
import backend.BackendStandIn
import com.google.android.libraries.places.widget.AutocompleteActivity
import ondemand.OnDemandFragmentArgs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The older on-demand ride screen: pickup at the user, drop-off searched by name, the ride found and booked. */
@RunWith(AndroidJUnit4::class)
class OnDemandFragmentTest {
    private val backend = BackendStandIn()
    private val ledra = Coordinate(35.174, 33.3615)

    @After
    fun stop() {
        // Koin is stopped after each test so the next test's activity starts the app's modules
        // again rather than reusing this one's.
        stopKoin()
        backend.close()
    }

    /**
     * Runs every task queued on the main looper, so navigation and clicks take effect before the
     * next step reads views.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Flattens a view tree depth-first, the view itself first and then each child's subtree in
     * child order.
     */
    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } }.orEmpty())

    @Test
    fun aRidePickedOnTheMapIsBookedAndOpensItsTrip() {
        // The sign-in comes before MainActivity is built, so the home starts from that session and
        // location.
        signIn(backend, ledra)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The argument "6001" is passed as the fragment's navigation bundle; the wait below
        // expects this zone to be shown as City Taxi.
        host.navController.navigate(R.id.onDemandFragment, OnDemandFragmentArgs("6001").toBundle())
        idle()
        // After navigation and idling, the primary navigation fragment of the host's child manager
        // is the screen just opened.
        val fragment = host.childFragmentManager.primaryNavigationFragment as OnDemandFragment
        val view = fragment.requireView()
        OnScreen.await { view.requireViewById<TextView>(R.id.czName).text == "City Taxi" }
        OnScreen.await { view.requireViewById<TextView>(R.id.label).text.isNotEmpty() }

        view.requireViewById<TextView>(R.id.on_demand_search_destination).performClick()
        idle()
        // Drains the activities MainActivity started and keeps the first that targets the
        // autocomplete activity, skipping any others started before it.
        val search = generateSequence { shadowOf(main).nextStartedActivity }.first { it.component?.className == AutocompleteActivity::class.java.name }
        // The autocomplete activity is built from the very intent the app sent, so it sees the
        // app's request.
        val places = Robolectric.buildActivity(AutocompleteActivity::class.java, search).setup().get()
        val views = places.window.decorView.all()
        views.filterIsInstance<EditText>().single().setText("University")
        val results = views.filterIsInstance<ListView>().single()
        OnScreen.await { results.adapter.count > 0 }
        // Picks the first suggestion; the activity then finishes with a result that the shadow
        // keeps.
        results.performItemClick(null, 0, 0)
        val picked = shadowOf(places)
        // Robolectric does not route results on its own, so the picked result is delivered to
        // MainActivity against the original request intent.
        shadowOf(main).receiveResult(search, picked.resultCode, picked.resultIntent)

        val confirm = view.requireViewById<View>(R.id.confirm)
        // The confirm button only becomes usable once the drop-off is set and the ride is found.
        OnScreen.await { confirm.isEnabled && confirm.isShown }
        // The button's card takes its clicks.
        confirm.all().first { it.hasOnClickListeners() }.performClick()
        val started = OnScreen.awaitStarted(main)
        assertEquals(OnTheGoDetailActivity::class.java.name, started.component?.className)
        val token = started.getStringExtra("tripId")
        // The trip screen's tripId must match exactly one stored trip's reserveToken, so the
        // booking was made once.
        assertEquals(1, backend.data.getValue("trips").count { it["reserveToken"] == token })
    }
}
