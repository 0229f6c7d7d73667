/*
 * Checks the account's web pages up to where the app hands over to the web view. It covers the
 * address each page loads, the profile activity registered as the JavaScript bridge, and the
 * session ending when the page reports sign-out. Koin is read through getters because each test
 * starts the app's modules anew and stops them afterwards. The home callbacks are tested against a
 * bare FragmentActivity, so only the started activity's class is checked. The terms page must be
 * given its address.
 */
package app.common.profile

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.fragment.app.FragmentActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.auth.SessionRepository
import app.auth.TokenStore
import app.common.OnScreen
import app.common.faq.FAQsActivity
import app.common.main.MainActivity
import app.common.preferences.view.PreferencesActivity
import app.common.profile.view.ProfileActivity
import app.common.signIn
import app.common.termsandconditions.TermsAndConditionsActivity
import app.common.webview.BaseWebActivity
import app.navigation.screens.NavigateToHelpScreen
import app.navigation.screens.NavigateToProfileScreen
import app.navigation.screens.NavigateToSettingsScreen
import backend.BackendStandIn
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import navigation.OpenProfileAction
import navigation.OpenSettingsAction
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/** The account's web pages, as far as the app takes them: the address each opens, the bridge, the session. */
@RunWith(AndroidJUnit4::class)
class AccountPagesTest {
    private val backend = BackendStandIn()
    /**
     * A getter, so it always reads the running Koin context rather than one captured before a test
     * restarted it.
     */
    private val koin get() = GlobalContext.get()
    private val session get() = koin.get<SessionRepository>()

    @After
    fun stop() {
        stopKoin()
        backend.close()
    }

    private fun signIn() {
        signIn(backend)
    }

    private fun openProfile(): ProfileActivity = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()

    /**
     * The web view's last loaded URL as the shadow records it; null if nothing was loaded.
     */
    private fun loadedUrl(activity: BaseWebActivity) = shadowOf(activity.mWebView).lastLoadedUrl

    /** The profile's page closes; its refresh runs off the main thread, so wait for [done]. */
    private fun closeAndWait(close: () -> Unit, done: () -> Boolean) {
        // The main looper is idled after close so the posted work runs before polling starts.
        close()
        shadowOf(Looper.getMainLooper()).idle()
        // Polls every 20 ms for up to 5000 ms; the final assertion fails the test if done is still
        // false after the deadline.
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) Thread.sleep(20)
        assertTrue(done())
    }

    @Test
    fun signingOutInTheProfileEndsTheSession() {
        signIn()
        val profile = openProfile()
        assertEquals("${backend.baseUrl}auth/profile/", loadedUrl(profile))
        // The activity itself is registered as the page's JavaScript interface, so the page's
        // calls reach its methods.
        assertSame(profile, shadowOf(profile.mWebView).getJavascriptInterface(BaseWebActivity.JS_BRIDGE))

        // The page signs the session out on the backend, then tells the app.
        val connection = URL("${backend.baseUrl}auth/logout").openConnection() as HttpURLConnection
        // This stands in for the page's own call to the backend: a POST with the session's refresh
        // token as JSON.
        connection.requestMethod = "POST"
        connection.doOutput = true
        // The !! needs a live session, which signIn has set up.
        connection.outputStream.use { it.write("""{"refresh_token":"${session.session.value!!.refreshHashToken}"}""".toByteArray()) }
        assertEquals(204, connection.responseCode)
        // logoutApp is what the page calls through the bridge; its session clear happens off the
        // main thread, hence the wait.
        closeAndWait({ profile.logoutApp() }) { session.session.value == null }

        assertTrue(profile.isFinishing)
        // After sign-out the stored access token must be gone as well as the session.
        assertNull(runBlocking { koin.get<TokenStore>().accessToken.first() })
    }

    @Test
    fun rightAfterSignInTheSettingsAndAProvidersSignUpAreTheUsers() {
        signIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        OnScreen.awaitText("Settings")
        OnScreen.clickText("Settings")
        // Builds a PreferencesActivity from the given intent and returns the URL its web view
        // loaded.
        fun loaded(intent: Intent) = loadedUrl(Robolectric.buildActivity(PreferencesActivity::class.java, intent).setup().get())
        // The settings page opened from the home carries the signed-in user's id in its path.
        assertEquals("${backend.baseUrl}wui/mymeep/u-1001", loaded(OnScreen.awaitStarted(main)))

        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // createIntent with "2001" gives the providers page with the user's id and then that
        // provider id.
        assertEquals("${backend.baseUrl}auth/providers/u-1001/2001", loaded(PreferencesActivity.createIntent(context, "2001")))
    }

    @Test
    fun theHomeCallbacksOpenThePages() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Runs the callback and returns the class of the next activity it started; the !! fails
        // the test if none was started.
        fun opened(callback: () -> Unit) = callback().let { shadowOf(host).nextStartedActivity.component!!.className }
        assertEquals(ProfileActivity::class.java.name, opened(NavigateToProfileScreen(host)))
        assertEquals(ProfileActivity::class.java.name, opened(OpenProfileAction(host)))
        assertEquals(PreferencesActivity::class.java.name, opened(NavigateToSettingsScreen(host)))
        assertEquals(PreferencesActivity::class.java.name, opened(OpenSettingsAction(host)))
        assertEquals(FAQsActivity::class.java.name, opened(NavigateToHelpScreen(host)))
    }

    @Test
    fun theTermsNeedTheirAddress() {
        val url = "https://legal.example/terms"
        // The address is passed in the tc_url extra and must be loaded unchanged.
        val intent = Intent(ApplicationProvider.getApplicationContext(), TermsAndConditionsActivity::class.java).putExtra("tc_url", url)
        assertEquals(url, loadedUrl(Robolectric.buildActivity(TermsAndConditionsActivity::class.java, intent).setup().get()))

        // Without the extra the activity must fail to start; the cause chain is searched so a
        // wrapped IllegalArgumentException also counts.
        val failure = runCatching { Robolectric.buildActivity(TermsAndConditionsActivity::class.java).setup() }.exceptionOrNull()
        assertTrue(generateSequence(failure) { it.cause }.any { it is IllegalArgumentException })
    }
}
