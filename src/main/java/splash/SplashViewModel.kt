package splash

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.main.MainActivity
import app.meep.onboarding.firstTime.OnboardingActivity
import versioncheck.AppUpdateChecker
import versioncheck.VersionCodeStore

/**
 * Decides the first screen: the walkthrough when no version was ever recorded (a first run), the
 * main screen otherwise.
 */
class SplashViewModel(
    private val context: Context,
    versionCodeStore: VersionCodeStore,
    versionCode: Int,
) : ViewModel() {

    private val _callEvent = MutableLiveData<Intent>()
    val callEvent: LiveData<Intent> = _callEvent

    val appUpdateChecker = AppUpdateChecker(versionCodeStore, versionCode, viewModelScope) { previous ->
        _callEvent.postValue(if (previous == 0) onboardingIntent() else Intent(context, MainActivity::class.java))
    }

    private fun onboardingIntent() =
        Intent(context, OnboardingActivity::class.java).putExtra("EXTRA_IS_INITIAL", true)
}
