/*
 * Each instance wraps one Command fixed at construction, and invoking it suspends while snackbar
 * messages show and while the credential manager is called. Failure commands are split again by
 * their SignInResult, which picks a new sign-in, navigation or an error message. CreateAccount and
 * Created both navigate with a LoginState: the first closes the dialog, the second opens it with
 * the created account's email and password. Only Command.Success calls onDone, after the optional
 * password save.
 */
package app.auth.signin

import android.content.Context
import android.os.Build
import android.view.ContextThemeWrapper
import androidx.compose.runtime.MutableState
import androidx.credentials.CreatePasswordRequest
import androidx.credentials.CredentialManager
import android.app.Activity
import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.SignInCompleted
import app.analytics.screens.SignInSuccess
import app.auth.common.SignInResult
import app.errors.ErrorMessages
import app.fields.FilterTextState
import app.fields.ValueState
import app.meep.R
import app.meep.domain.models.zone.UserCountryCode
import form.FormState
import kotlinx.coroutines.launch
import logging.Logger

/**
 * Carries out one sign-in Command through analytics, navigation, snackbar messages and the system
 * credential manager.
 */
class HandleSignInEffect(
    private val event: Command,
    private val analytics: AnalyticsTracker,
    private val viewModel: SignInViewModel,
    private val credentialManager: CredentialManager,
    private val snackbarHost: FormState,
    private val context: Context,
    private val navigate: (LoginState) -> Unit,
    private val emailState: MutableState<FilterTextState>,
    private val passwordState: MutableState<ValueState>,
    private val onDone: () -> Unit,
) {
    suspend operator fun invoke() {
        when (event) {
            is Command.Failure -> {
                // SignInSuccess is tracked for every result, whatever it is.
                analytics.track(SignInSuccess)
                // Copied into a local so the nested when can smart cast it and read email,
                // password or error.
                val submittedEvent = event.error
                when (submittedEvent) {
                    is SignInResult.Success -> {
                        // Signs in again with the field values read here, before launching.
                        val email = emailState.value.state.value
                        // Both values are read before launching, so the coroutine signs in with
                        // the field contents as they are at this moment.
                        val password = passwordState.value.state.value
                        // launch returns at once, so invoke does not wait for the sign-in to
                        // finish.
                        viewModel.ioCoroutineScope.launch {
                            viewModel.signIn(email, password, false)
                        }
                    }
                    is SignInResult.Created -> {
                        // Created opens the dialog with the new account's credentials, an unknown
                        // country code and no required fields.
                        navigate(LoginState(
                            showDialog = true,
                            email = submittedEvent.email,
                            password = submittedEvent.password,
                            countryCode = UserCountryCode.COUNTRY_UNKNOWN,
                            requiredFields = emptySet()
                        ))
                    }
                    is SignInResult.Failed -> {
                        // ErrorMessages turns the error into text with the context, and
                        // showMessage suspends invoke while the snackbar is shown.
                        snackbarHost.showMessage(ErrorMessages.getMessage(submittedEvent.error, context))
                    }
                    else -> return
                }
            }
            is Command.CreateAccount -> {
                // CreateAccount closes the dialog and carries the event's country code and required
                // fields forward.
                navigate(LoginState(showDialog = false, email = null, password = null, countryCode = event.userCountryCode, requiredFields = event.identityCardTypes))
            }
            is Command.CreateAccountCheckFailure -> snackbarHost.showMessage(ErrorMessages.getMessage(event.error, context))
            is Command.SendVerifyEmailSuccess -> snackbarHost.showMessage(context.getString(R.string.sign_in_done))
            is Command.SendVerifyEmailFailure -> snackbarHost.showMessage(ErrorMessages.getMessage(event.error, context))
            is Command.Success -> {
                // Tracked before the save attempt, so a failed save does not skip it.
                analytics.track(SignInCompleted)
                // Offer the password to the system credential manager when it was not saved yet
                if (!event.isFromSavedCredentials && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    try {
                        // The Activity comes from the context itself or from one
                        // ContextThemeWrapper level; if neither is an Activity, the !! below
                        // throws inside the try.
                        val tempActivity = context as? Activity ?: (context as? ContextThemeWrapper)?.baseContext as? Activity
                        credentialManager.createCredential(tempActivity!!, CreatePasswordRequest(event.username, event.password))
                    } catch (e: Exception) {
                        // Any exception, including a missing Activity, is only logged, so onDone
                        // still runs.
                        Logger.logError("SingInScreen - Error saving password: $e")
                    }
                }
                // onDone runs once the save attempt has ended, and never for any other command.
                onDone()
            }
        }
    }
}
