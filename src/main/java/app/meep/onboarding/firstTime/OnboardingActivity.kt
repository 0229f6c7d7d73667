/*
 * Hosts the first-time onboarding screen and turns view-model navigation events into screen
 * launches. Login opens for a result under request code 200, and its return marks the view model
 * and starts login handling. Opening the map replaces this screen.
 */
package app.meep.onboarding.firstTime

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.viewModelScope
import base.BaseActivity
import kotlinx.coroutines.launch
import navigation.OnboardingRouter
import onboardingviewmodel.OnboardingViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.theme.AppTheme

class OnboardingActivity : BaseActivity() {
    override val viewModel by viewModel<OnboardingViewModel>()
    val router by inject<OnboardingRouter>()

    public override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            200 -> {
                // Any result for code 200 sets the flag, whatever its resultCode, before
                // handleLogin runs in the view model's coroutine scope.
                viewModel.loginRequested = true
                viewModel.viewModelScope.launch { viewModel.handleLogin() }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra defaults to false, so the back control is shown unless the caller marks
        // this as the initial launch.
        val isInitial = intent.getBooleanExtra("EXTRA_IS_INITIAL", false)
        viewModel.showBack = !isInitial
        val showBack = !isInitial
        setContent {
            AppTheme {
                OnboardingScreen(this@OnboardingActivity, showBack)
            }
        }
    }

    override fun onNavigation(navigation: Any) {
        when (navigation as OnboardingViewModel.Navigation) {
            OnboardingViewModel.Navigation.OPEN_MAP -> {
                startActivity(router.mapIntent())
                // Finishing here removes onboarding from the back stack, so going back from the
                // map does not return to it.
                finish()
            }
            OnboardingViewModel.Navigation.OPEN_LOGIN -> {
                startActivityForResult(router.loginIntent(), 200)
            }
        }
    }
}
