package app.common.login.view

import androidx.lifecycle.Observer
import app.common.login.viewmodel.LoginViewModel

/** Keeps the selected zone on the login screen and tells a loaded page about it. */
class StateObserver(private val activity: LoginActivity) : Observer<LoginViewModel.ZoneState> {
    override fun onChanged(value: LoginViewModel.ZoneState) {
        activity.zone = value.data
        if (activity.pageLoaded) activity.sendSelectedZone()
    }
}
