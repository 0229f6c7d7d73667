package app.meep.onboarding

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.meep.onboarding.firstTime.OnboardingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf

/** The first-run walkthrough: its cards, and its ways out to the map and to login. */
@RunWith(AndroidJUnit4::class)
class OnboardingTest {
    @get:Rule val compose = createEmptyComposeRule()

    @After
    fun stopTheApp() = stopKoin()

    private fun launch(initial: Boolean): ActivityScenario<OnboardingActivity> {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        return ActivityScenario.launch(
            Intent(context, OnboardingActivity::class.java).putExtra("EXTRA_IS_INITIAL", initial),
        )
    }

    private fun nextStarted(scenario: ActivityScenario<OnboardingActivity>): String? {
        compose.waitForIdle()
        var next: Intent? = null
        scenario.onActivity { next = shadowOf(it.application).nextStartedActivity }
        return next?.component?.className
    }

    @Test
    fun startLeavesForTheMap() {
        launch(initial = true).use { scenario ->
            compose.onNodeWithText("Back").assertDoesNotExist()
            compose.onNodeWithText("Start").performClick()
            assertEquals("app.common.main.MainActivity", nextStarted(scenario))
        }
    }

    @Test
    fun loginOpensSignInAndItsReturnLeavesForTheMap() {
        launch(initial = false).use { scenario ->
            compose.onNodeWithText("Back").assertExists()
            compose.onNodeWithText("Log in").performClick()
            assertEquals("app.meep.signIn.SignInActivity", nextStarted(scenario))
            scenario.onActivity { it.onActivityResult(200, 0, null) }
            assertEquals("app.common.main.MainActivity", nextStarted(scenario))
        }
    }
}
