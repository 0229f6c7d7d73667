package app.common.login.view

import android.app.Activity
import androidx.lifecycle.Observer
import app.common.login.viewmodel.LoginViewModel

/** Leaves the login screen signed in, or shows the error when the code bought no token. */
class NavigationObserver(private val activity: LoginActivity) : Observer<LoginViewModel.Navigation> {
    override fun onChanged(value: LoginViewModel.Navigation) {
        when (value) {
            LoginViewModel.Navigation.SignedIn -> {
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
            LoginViewModel.Navigation.Failed -> activity.showErrorDialog()
        }
    }
}
