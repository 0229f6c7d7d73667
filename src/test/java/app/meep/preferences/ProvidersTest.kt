/*
 * Drives the provider preferences screen inside MainActivity against a BackendStandIn and checks
 * the backend's providerLinks list after each step. The open helper taps a provider row, catches
 * the ProviderConnectActivity intent Robolectric recorded, pauses the main activity and builds the
 * connect activity from that intent. The test must resume the main activity itself, so the list
 * shows the new status. A wrong password leaves no link, a right one adds exactly one, and
 * disconnecting from the account view removes it again.
 */
package app.meep.preferences

import android.os.Looper
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.common.OnScreen
import app.common.R
import app.common.main.MainActivity
import app.common.signIn
import app.meep.preferences.providers.ProvidersPreferencesFragment
import app.meep.providerConnect.ProviderConnectActivity
import backend.BackendStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The provider preferences: a provider with an app login is linked through provider connect, after a wrong password. */
@RunWith(AndroidJUnit4::class)
class ProvidersTest {
    /**
     * JUnit builds a new instance for each test method, so each test starts from a fresh backend
     * whose data map the assertions read.
     */
    private val backend = BackendStandIn()

    @After
    fun stop() {
        // Clears the global Koin context so the next test starts from none.
        stopKoin()
        backend.close()
    }

    /** Puts [value] in the field labelled [label], in place of what it held. */
    private fun enter(label: String, value: String) {
        // single() fails unless exactly one node shows the label. SetText replaces the field's
        // contents rather than appending, and settle lets the recomposition run before the next
        // step.
        OnScreen.withText(label).single().config[SemanticsActions.SetText].action!!(AnnotatedString(value))
        OnScreen.settle()
    }

    /** Taps [name]'s row and opens the provider connect screen it starts, over the paused [main]. */
    private fun open(main: ActivityController<MainActivity>, list: RecyclerView, name: String): ActivityController<ProviderConnectActivity> {
        (0 until list.childCount).map(list::getChildAt).single { it.findViewById<TextView>(R.id.providerName)?.text == name }.performClick()
        OnScreen.settle()
        // Robolectric queues started intents instead of launching them. nextStartedActivity pops
        // one per call and gives null once the queue is empty, which ends the sequence, so first
        // throws if no ProviderConnectActivity intent was queued. Intents ahead of it are dropped.
        val started = generateSequence { shadowOf(main.get()).nextStartedActivity }
            .first { it.component?.className == ProviderConnectActivity::class.java.name }
        // Paused here and resumed only by the test, as it would be while another activity covers
        // it.
        main.pause()
        // Built from the captured intent so its extras reach the connect screen.
        return Robolectric.buildActivity(ProviderConnectActivity::class.java, started).setup()
    }

    @Test
    fun aProviderIsLinkedByLoggingInToIt() {
        signIn(backend)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val host = main.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        host.navController.navigate(R.id.providersPreferencesFragment)
        // Runs the navigation's fragment transaction, so primaryNavigationFragment is the
        // providers fragment when read below.
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = host.childFragmentManager.primaryNavigationFragment as ProvidersPreferencesFragment
        val list = fragment.requireView().requireViewById<RecyclerView>(R.id.rvProviders)
        // A row's name and status read as one text joined by a newline.
        OnScreen.await { OnScreen.text().contains("Scooter Share\nNot connected") }

        val connect = open(main, list, "Scooter Share")
        OnScreen.awaitText("Create account")
        OnScreen.clickText("Log in")
        OnScreen.await { OnScreen.has("Username") && OnScreen.withText("Log in").size == 1 }
        enter("Username", "tess.rides")
        enter("Password", "wrong")
        OnScreen.clickText("Log in")
        OnScreen.awaitText("Wrong username or password")
        // A failed login must leave the list empty.
        assertEquals(emptyList<Any>(), backend.data.getValue("providerLinks"))

        enter("Password", "Scoot1234")
        OnScreen.clickText("Log in")
        OnScreen.await { connect.get().isFinishing }
        connect.pause()
        // single() also proves exactly one link was made, for the account logged in.
        assertEquals("3001", backend.data.getValue("providerLinks").single()["pelviNexId"])

        // Resuming main brings the list back to the foreground; the wait below then needs its row
        // to show the new status.
        main.resume()
        OnScreen.await { OnScreen.text().contains("Scooter Share\nLogged in") }

        // Linked, the provider opens on its account, where disconnecting unlinks it.
        val back = open(main, list, "Scooter Share")
        OnScreen.awaitText("Your Scooter Share account is connected")
        OnScreen.clickText("Disconnect")
        OnScreen.await { back.get().isFinishing }
        assertEquals(emptyList<Any>(), backend.data.getValue("providerLinks"))
    }
}
