package app.auth.signin

import android.content.Context
import android.os.Build
import android.view.ContextThemeWrapper
import androidx.compose.runtime.MutableState
import androidx.credentials.CreatePasswordRequest
import androidx.credentials.CredentialManager
import app.activity.CredentialActivity
import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.SignInCompleted
import app.analytics.screens.SignInSuccess
import app.auth.FormState
import app.auth.common.SignInResult
import app.errors.ErrorMessages
import app.forms.EmailFieldState
import app.forms.PasswordFieldState
import app.logging.Logger
import app.meep.R
import app.meep.domain.models.zone.UserCountryCode
import kotlinx.coroutines.launch

/**
 * Carries out one LoginEvent through analytics, navigation, snackbar messages and the system
 * credential manager.
 */
class HandleSignInEffect(
    private val event: LoginEvent,
    private val analytics: AnalyticsTracker,
    private val viewModel: SignInViewModel,
    private val credentialManager: CredentialManager,
    private val snackbarHost: FormState,
    private val context: Context,
    private val navigate: (LoginState) -> Unit,
    private val emailState: MutableState<EmailFieldState>,
    private val passwordState: MutableState<PasswordFieldState>,
    private val onDone: () -> Unit,
) {
    suspend operator fun invoke() {
        when (event) {
            is LoginEvent.Submit -> {
                // SignInSuccess is tracked for every Submit, whatever its result.
                analytics.track(SignInSuccess)
                val submittedEvent = event.result
                when (submittedEvent) {
                    is SignInResult.Success -> {
                        // The field values are read here, before launching, so the credentials
                        // saved are the ones present at submit time.
                        val email = emailState.value.input.value
                        val password = passwordState.value.input.value
                        viewModel.ioCoroutineScope.launch {
                            saveCredentials(viewModel, email, password)
                        }
                    }
                    is SignInResult.Created -> {
                        // The dialog opens with the created account's email and password; the
                        // country stays unknown.
                        navigate(LoginState(
                            showDialog = true,
                            email = submittedEvent.email,
                            password = submittedEvent.password,
                            countryCode = UserCountryCode.COUNTRY_UNKNOWN,
                            requiredFields = emptySet()
                        ))
                    }
                    is SignInResult.Failed -> {
                        snackbarHost.showMessage(ErrorMessages.getMessage(submittedEvent.error, context))
                    }
                    else -> return
                }
            }
            is LoginEvent.Cancelled -> {
                // Cancelled closes the dialog and carries the event's country code and required
                // fields forward.
                navigate(LoginState(showDialog = false, email = null, password = null, countryCode = event.countryCode, requiredFields = event.requiredFields))
            }
            is LoginEvent.Reset -> snackbarHost.showMessage(ErrorMessages.getMessage(event.error, context))
            is LoginEvent.Done -> snackbarHost.showMessage(context.getString(R.string.sign_in_done))
            is LoginEvent.Other -> snackbarHost.showMessage(ErrorMessages.getMessage(event.error, context))
            is LoginEvent.Unhandled -> {
                analytics.track(SignInCompleted)
                // Offer the password to the system credential manager when it was not saved yet
                if (!event.skipSave && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    try {
                        // A null activity throws at the !! and is logged below, like any failure
                        // to save.
                        val tempActivity = context as? CredentialActivity ?: (context as? ContextThemeWrapper)?.baseContext as? CredentialActivity
                        credentialManager.createCredential(tempActivity!!, CreatePasswordRequest(event.userName, event.password))
                    } catch (e: Exception) {
                        Logger.logError("SingInScreen - Error saving password: $e")
                    }
                }
                // onDone runs after the save attempt, whether it succeeded, failed or was skipped.
                onDone()
            }
        }
    }
}
