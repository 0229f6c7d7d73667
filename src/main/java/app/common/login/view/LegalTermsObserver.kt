package app.common.login.view

import androidx.lifecycle.Observer
import app.common.login.viewmodel.LoginViewModel

/**
 * After a sign-up: opens the zone's legal terms page when the new account must accept them, else
 * leaves the login screen.
 */
class LegalTermsObserver(private val activity: LoginActivity) : Observer<LoginViewModel.SignUpResult> {
    override fun onChanged(value: LoginViewModel.SignUpResult) {
        val termsUrl = (value as? LoginViewModel.SignUpResult.AcceptLegalTerms)?.zone?.legalTerms?.url
        if (termsUrl != null) activity.loadUrl(termsUrl) else activity.finish()
    }
}
