/*
 * When saveCredentials is true the notice is awaited first, and only after it returns is the
 * credential manager queried, on API level UPSIDE_DOWN_CAKE or later only. A password found there
 * starts a sign-in on the view model's IO scope; everything else ends quietly.
 */
package app.auth.signin

import android.content.Context
import android.os.Build
import android.view.ContextThemeWrapper
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetPasswordOption
import androidx.credentials.PasswordCredential
import android.app.Activity
import form.FormState
import app.meep.R
import kotlinx.coroutines.launch

/**
 * Optionally shows a notice, then reads a saved password from the system credential manager and signs in with it.
 */
internal class SaveCredentials(
    private val saveCredentials: Boolean,
    private val credentialHelper: FormState,
    private val context: Context,
    private val credentialManager: CredentialManager,
    private val viewModel: SignInViewModel
) {
    suspend operator fun invoke() {
        if (saveCredentials) credentialHelper.showNotice(context.getString(R.string.no_thanks))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // A null Activity makes !! throw inside the try, so it ends the lookup like any other
            // failure.
            val tempActivity = context as? Activity ?: (context as? ContextThemeWrapper)?.baseContext as? Activity
            try {
                // Any exception from getCredential, such as none being chosen, is swallowed by the
                // empty catch below.
                val response = credentialManager.getCredential(tempActivity!!, GetCredentialRequest(listOf(GetPasswordOption())))
                val gCredentials = response.credential
                // Other credential types are ignored; the third argument true sets this path apart
                // from the typed sign-in in OnCredentialsSubmitted.
                if (gCredentials is PasswordCredential) {
                    viewModel.ioCoroutineScope.launch {
                        viewModel.signIn(gCredentials.id, gCredentials.password, true)
                    }
                }
            } catch (e: Exception) { }
        }
    }
}
