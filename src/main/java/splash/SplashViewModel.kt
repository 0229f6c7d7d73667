package splash

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.auth.SessionRepository
import app.common.main.MainActivity
import app.meep.onboarding.firstTime.OnboardingActivity
import kotlinx.coroutines.async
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
    sessions: SessionRepository,
) : ViewModel() {

    /** A session kept from an earlier run is loaded, with its user, before the next screen opens. */
    private val sessionLoad = viewModelScope.async { sessions.loadSession() }

    private val _callEvent = MutableLiveData<Intent>()
    val callEvent: LiveData<Intent> = _callEvent.switchMap { next -> liveData { sessionLoad.await(); emit(next) } }

    val appUpdateChecker = AppUpdateChecker(versionCodeStore, versionCode, viewModelScope) { previous ->
        _callEvent.postValue(if (previous == 0) onboardingIntent() else Intent(context, MainActivity::class.java))
    }

    private fun onboardingIntent() =
        Intent(context, OnboardingActivity::class.java).putExtra("EXTRA_IS_INITIAL", true)
}
