package app.meep.onboarding

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.auth.SessionRepository
import app.common.OnScreen
import app.meep.onboarding.firstTime.OnboardingActivity
import backend.BackendStandIn
import credentials.NoPasswordProviderCredentialManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import settings.AppSettings

/** The first-run walkthrough: its cards, and its ways out to the map and, through sign-in, to login. */
@RunWith(AndroidJUnit4::class)
class OnboardingTest {
    private val backend = BackendStandIn()
    /**
     * Kept so the sign-in result can later be handed back to the walkthrough as the answer to this
     * same intent.
     */
    private lateinit var signInIntent: Intent

    @After
    fun stopTheApp() {
        stopKoin()
        backend.close()
    }

    private fun launch(initial: Boolean): ActivityController<OnboardingActivity> {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val intent = Intent(context, OnboardingActivity::class.java).putExtra("EXTRA_IS_INITIAL", initial)
        return Robolectric.buildActivity(OnboardingActivity::class.java, intent).setup()
    }

    /**
     * Waits until the application records a started activity; nextStartedActivity removes it from
     * the queue, so it is captured inside the condition.
     */
    private fun nextStarted(activity: Activity): Intent? {
        var next: Intent? = null
        OnScreen.await { shadowOf(activity.application).nextStartedActivity?.also { next = it } != null }
        return next
    }

    /** From the walkthrough's "Log in": signs in on the sign-in screen it opens; gives that screen. */
    private fun signInFromTheWalkthrough(walkthrough: ActivityController<OnboardingActivity>, password: String): Activity {
        GlobalContext.get().get<AppSettings>().setBaseUrl(backend.baseUrl)
        NoPasswordProviderCredentialManager.handIn()
        OnScreen.clickText("Log in")
        signInIntent = nextStarted(walkthrough.get())!!
        // The walkthrough is paused and stopped as it would be behind the new screen.
        walkthrough.pause().stop()
        assertEquals("app.meep.signIn.SignInActivity", signInIntent.component?.className)
        // The class is loaded by name from the intent's component and then built with that intent.
        val signIn = Robolectric.buildActivity(Class.forName(signInIntent.component!!.className).asSubclass(Activity::class.java), signInIntent).setup().get()
        OnScreen.type(OnScreen.withText("E-mail").single(), "traveller@example.com")
        OnScreen.type(OnScreen.withText("Password").single(), password)
        // Two nodes read "Log in"; only the one with a click action is the button.
        OnScreen.click(OnScreen.withText("Log in").single { SemanticsActions.OnClick in it.config })
        return signIn
    }

    @Test
    fun startLeavesForTheMap() {
        val walkthrough = launch(initial = true).get()
        // On the initial launch there is no Back button.
        assertFalse(OnScreen.has("Back"))
        OnScreen.clickText("Start")
        assertEquals("app.common.main.MainActivity", nextStarted(walkthrough)?.component?.className)
    }

    @Test
    fun loginSignsInAndLeavesForTheMap() {
        val walkthrough = launch(initial = true)
        val signIn = signInFromTheWalkthrough(walkthrough, "Secret123")
        // The sign-in screen finishes itself once login succeeds.
        OnScreen.await { signIn.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).resultCode)
        assertNotNull(GlobalContext.get().get<SessionRepository>().session.value)

        // The walkthrough comes back to the front and receives the OK result for the same intent,
        // after which it must start the map.
        shadowOf(walkthrough.restart().resume().get()).receiveResult(signInIntent, Activity.RESULT_OK, null)
        assertEquals("app.common.main.MainActivity", nextStarted(walkthrough.get())?.component?.className)
    }

    @Test
    fun aTurnedWalkthroughDoesNotOpenLoginAgain() {
        val walkthrough = launch(initial = true)
        OnScreen.clickText("Log in")
        assertNotNull(nextStarted(walkthrough.get()))
        // Recreating the activity restores the walkthrough; after the looper is idled, no activity
        // may have been started again.
        walkthrough.recreate()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNull(shadowOf(walkthrough.get().application).nextStartedActivity)
    }

    @Test
    fun aWrongPasswordShowsItsErrorAndKeepsSignInOpen() {
        val signIn = signInFromTheWalkthrough(launch(initial = false), "wrong")
        OnScreen.awaitText("The e-mail or the password is wrong")
        assertFalse(signIn.isFinishing)
        // A failed login leaves no session.
        assertNull(GlobalContext.get().get<SessionRepository>().session.value)
    }
}
