package app.meep.onboarding.ondemand

import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric

/** The on-demand onboarding, with the configuration and view model the app's Koin modules give it. */
@RunWith(AndroidJUnit4::class)
class OndemandOnboardingTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun itTakesTheConfigurationAndCloses() {
        val activity = Robolectric.buildActivity(OndemandOnboardingActivity::class.java).setup().get()
        assertTrue(activity.isFinishing)
    }
}
