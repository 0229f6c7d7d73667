package signup

import android.content.Context
import androidx.compose.runtime.MutableState
import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.SignUpEvent
import app.analytics.screens.SignUpSuccess
import app.auth.signin.ResultCallback
import app.meep.domain.models.auth.SignUpError
import app.meep.domain.models.auth.SignUpFormField
import app.meep.domain.models.user.UserInfoField
import errors.ErrorMessages
import fields.FieldState
import fields.FieldValidState
import fields.PhoneFieldState
import form.FormState
import navigation.NavigationController
import navigation.navigate
import signup.SignUpErrors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Turns each sign-up state into navigation, field errors, snackbar messages and analytics events
 * for the matching step.
 */
class SignUpStateHandler(
    private val navigator: NavigationController,
    private val eventChannel: AnalyticsTracker,
    private val scope: CoroutineScope,
    private val context: Context,
    private val onResult: ResultCallback,
    private val uiState: MutableState<SignUpScreenState>,
    private val userRepository: FormState,
    private val phoneField: PhoneFieldState,
    private val phoneValid: MutableState<Boolean>,
) {
    fun handle(state: SignUpState) {
        when (state) {
            is SignUpState.UserInformationFinished -> navigator.navigate(IoProvider.RequestPhone)
            is SignUpState.PhoneRequestFinished -> navigator.navigate(IoProvider.PhoneValidation)
            is SignUpState.SignUpFinished -> {
                // Success is tracked before navigating, so the event is recorded even if
                // navigation changes the screen.
                eventChannel.track(SignUpSuccess)
                navigator.navigate(IoProvider.SignUpFinished)
            }
            is SignUpState.SignUpUserDataError -> {
                // Field errors are set only when findError returns one. A missing map entry casts
                // to null and is skipped, and earlier errors are not cleared here.
                val userInformationState =
                    (uiState.value as SignUpScreenState).userInformationState
                val errors = state.errors

                SignUpErrors.findError(errors, SignUpFormField.NAME)
                    ?.also {
                        (userInformationState.fieldValues[UserInfoField.Name] as FieldState?)
                            ?.setError(it.message)
                    }

                SignUpErrors.findError(errors, SignUpFormField.SURNAME)
                    ?.also {
                        (userInformationState.fieldValues[UserInfoField.Surname] as FieldState?)
                            ?.setError(it.message)
                    }

                SignUpErrors.findError(errors, SignUpFormField.BIRTHDATE)
                    ?.also {
                        (userInformationState.fieldValues[UserInfoField.DateOfBirth] as FieldState?)
                            ?.setError(it.message)
                    }

                SignUpErrors.findError(errors, SignUpFormField.EMAIL)
                    ?.also {
                        (userInformationState.fieldValues[UserInfoField.Email] as FieldState?)
                            ?.setError(it.message)
                    }

                SignUpErrors.findError(errors, SignUpFormField.PASSWORD)
                    ?.also {
                        (userInformationState.fieldValues[UserInfoField.Password] as FieldState?)
                            ?.setError(it.message)
                    }
                // The identity field is located by its key and field type; absent means no error is shown
                SignUpErrors.findError(errors, SignUpFormField.IDENTITYCARD)
                    ?.also { error ->
                        (userInformationState.fieldValues.entries
                            .firstOrNull { it.key is UserInfoField.IdNumberField && it.value is FieldValidState }
                            ?.value as FieldValidState?)
                            ?.setError(error.message)
                    }

                // Unknown errors take precedence over generic ones, so at most one message is
                // shown per state.
                if (SignUpErrors.isUnknownError(errors)) {
                    scope.launch { userRepository.showMessage(context.getString(2131953250)) }
                } else if (SignUpErrors.hasGenericError(errors)) {
                    // Only the first Generic error is used. If there is none, its error is null,
                    // or no message is produced, the fixed string resource is shown instead.
                    val genericError = errors.filterIsInstance<SignUpError.Generic>()
                        .firstOrNull()
                    val message = genericError?.error?.let { ErrorMessages.messageFor(it, context) }
                        ?: context.getString(2131953250)
                    scope.launch { userRepository.showMessage(message) }
                }
                // The step event is tracked for every user-data error, after the field errors have
                // been applied.
                eventChannel.track(SignUpEvent(SignUpEvent.Step.UserInformation))
            }
            is SignUpState.SignUpPhoneError -> {
                val errors = state.errors
                SignUpErrors.findError(errors, SignUpFormField.PHONENUMBER)?.also {
                    // Only sets an error when a PHONENUMBER error is present, and never clears a
                    // previous one.
                    phoneField.setError(it.message)
                }
                if (SignUpErrors.isUnknownError(errors)) {
                    scope.launch { userRepository.showMessage(context.getString(2131953250)) }
                } else if (SignUpErrors.hasGenericError(errors)) {
                    val genericError = errors.filterIsInstance<SignUpError.Generic>()
                        .firstOrNull()
                    val message = genericError?.error?.let { ErrorMessages.messageFor(it, context) }
                        ?: context.getString(2131953250)
                    scope.launch { userRepository.showMessage(message) }
                }
                eventChannel.track(SignUpEvent(SignUpEvent.Step.PhoneRequest))
            }
            is SignUpState.SignUpPhoneValidationError -> {
                val errors = state.errors
                // True exactly when a PHONECODE error is present; any other error list sets it to
                // false.
                phoneValid.value = SignUpErrors.findError(errors, SignUpFormField.PHONECODE) != null
                if (SignUpErrors.isUnknownError(errors)) {
                    scope.launch { userRepository.showMessage(context.getString(2131953250)) }
                } else if (SignUpErrors.hasGenericError(errors)) {
                    val genericError = errors.filterIsInstance<SignUpError.Generic>()
                        .firstOrNull()
                    val message = genericError?.error?.let { ErrorMessages.messageFor(it, context) }
                        ?: context.getString(2131953250)
                    scope.launch { userRepository.showMessage(message) }
                }
                eventChannel.track(SignUpEvent(SignUpEvent.Step.PhoneValidation))
            }
            is SignUpState.SignInFailed -> {
                val signInError = state.signInError
                // The caller receives the sign-in error before the flow moves to the finished
                // step.
                onResult(signInError)
                navigator.navigate(IoProvider.SignUpFinished)
            }
        }
    }
}
