package app.common.login.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.common.login.data.LoginRepository
import app.meep.domain.common.state.Resource
import app.meep.domain.models.auth.AccessToken
import app.meep.domain.models.zone.Zone

/**
 * The web login's state: the zone the page is told about, what follows a sign-up, and where to go
 * once a token is had (or could not be).
 */
class LoginViewModel(
    val repository: LoginRepository,
    val analytics: LoginAnalytics,
) : ViewModel() {
    val zoneState: LiveData<ZoneState> = MutableLiveData(ZoneState(repository.cache.zone))

    val signUpResult = MutableLiveData<SignUpResult>()

    private val _navigation = MutableLiveData<Navigation>()
    val navigation: LiveData<Navigation> = _navigation

    /** Trades the authorization [code] for the session's token; a missing code or verifier fails. */
    suspend fun exchangeCode(code: String?, grantType: String, codeVerifier: String?, redirectUri: String) {
        val result = if (code.isNullOrEmpty() || codeVerifier.isNullOrEmpty()) {
            null
        } else {
            repository.exchangeCode(code, grantType, codeVerifier, redirectUri)
        }
        _navigation.postValue(if (result is Resource.Success) Navigation.SignedIn else Navigation.Failed)
    }

    /** Keeps a token the page handed over itself. */
    suspend fun saveToken(token: AccessToken) {
        repository.saveToken(token)
        _navigation.postValue(Navigation.SignedIn)
    }

    /** A sign-up ended in the page: its token (if it handed one over) becomes the session. */
    suspend fun endSignUp() {
        repository.loadSession()
    }

    /** The zone selected, if any. */
    data class ZoneState(val data: Zone?)

    sealed class SignUpResult {
        /** The new account must accept [zone]'s legal terms. */
        data class AcceptLegalTerms(val zone: Zone) : SignUpResult()

        data object Done : SignUpResult()
    }

    sealed class Navigation {
        /** A token is kept: the login is done. */
        data object SignedIn : Navigation()

        /** The code bought no token. */
        data object Failed : Navigation()
    }
}
