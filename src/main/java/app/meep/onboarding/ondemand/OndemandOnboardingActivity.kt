/*
 * Activity for on-demand onboarding that gets its view model and configuration from Koin and
 * closes itself when the view model asks it to finish.
 */
package app.meep.onboarding.ondemand

import android.os.Bundle
import base.BaseActivity
import onboarding.OnboardingConfiguration
import java.util.Objects
import logging.LoggerHolder
import ondemandviewmodel.OndemandViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class OndemandOnboardingActivity : BaseActivity() {
    override val viewModel: OndemandViewModel by viewModel()
    /**
     * Resolved lazily by Koin on first access.
     */
    private val configuration: OnboardingConfiguration by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Resolves the configuration, logs that it is missing and closes the screen.
        Objects.requireNonNull(configuration)
        LoggerHolder.logger?.log("onboardingConfiguration can't be null")
        finish()
    }

    override fun onNavigation(navigation: Any) {
        // The cast throws ClassCastException for any other event type, and FINISH is the only
        // value handled.
        when (navigation as OndemandViewModel.Navigation) {
            OndemandViewModel.Navigation.FINISH -> finish()
        }
    }
}
