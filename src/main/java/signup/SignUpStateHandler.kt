/*
 * Turns each SignUpState outcome into its effect on the screen. Finished steps navigate to the
 * next SignUpNavigator route. Error states put messages on the matching form fields, show a
 * snackbar through userRepository for unknown or generic errors, and then send an analytics event
 * for that step. All snackbars are launched in scope, so handle returns before they appear.
 */
package signup

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.SignUpEvent
import app.analytics.screens.SignUpSuccess
import app.auth.common.SignUpErrors
import app.errors.ErrorMessages
import app.meep.domain.common.state.Error
import app.meep.domain.models.auth.SignUpError
import app.meep.domain.models.auth.SignUpFormField
import app.meep.domain.models.user.UserInfoField
import form.FormState
import forms.CheckedFieldState
import forms.FieldValidState
import forms.PhoneFieldState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds the screen's collaborators. uiState is read only when an error arrives, so field errors go
 * onto the form state current at that moment.
 */
class SignUpStateHandler(
    private val navigator: NavHostController,
    private val eventChannel: AnalyticsTracker,
    private val scope: CoroutineScope,
    private val context: Context,
    private val onResult: (Error) -> Unit,
    private val uiState: State<SignUpState2>,
    private val userRepository: FormState,
    private val phoneField: PhoneFieldState,
    private val phoneValid: MutableState<Boolean>,
) {
    fun handle(state: SignUpState) {
        when (state) {
            is SignUpState.UserInformationFinished -> navigate(SignUpNavigator.RequestPhone)
            is SignUpState.PhoneRequestFinished -> navigate(SignUpNavigator.PhoneValidation)
            is SignUpState.SignUpFinished -> {
                // Success is tracked before the navigation call, so the event is sent even if
                // navigation throws.
                eventChannel.track(SignUpSuccess)
                navigate(SignUpNavigator.SignUpFinished)
            }
            is SignUpState.SignUpUserDataError -> {
                // This is the form as it is now. fieldValues lookups below can return null for a
                // field missing from the map, and setFieldError then drops that message.
                val userInformationState = uiState.value.formState
                val errors = state.errors

                // findError returns null when no error targets the field, and ?.also then skips
                // it. Each field is checked on its own, so several fields can show errors from one
                // state.
                SignUpErrors.findError(errors, SignUpFormField.NAME)
                    ?.also {
                        setFieldError(userInformationState.fieldValues[UserInfoField.Name], it.message)
                    }

                SignUpErrors.findError(errors, SignUpFormField.SURNAME)
                    ?.also {
                        setFieldError(userInformationState.fieldValues[UserInfoField.Surname], it.message)
                    }

                SignUpErrors.findError(errors, SignUpFormField.BIRTHDATE)
                    ?.also {
                        setFieldError(userInformationState.fieldValues[UserInfoField.DateOfBirth], it.message)
                    }

                SignUpErrors.findError(errors, SignUpFormField.EMAIL)
                    ?.also {
                        setFieldError(userInformationState.fieldValues[UserInfoField.Email], it.message)
                    }

                SignUpErrors.findError(errors, SignUpFormField.PASSWORD)
                    ?.also {
                        setFieldError(userInformationState.fieldValues[UserInfoField.Password], it.message)
                    }
                // The identity field is located by its key and field type; absent means no error is shown
                SignUpErrors.findError(errors, SignUpFormField.IDENTITYCARD)
                    ?.also { error ->
                        (userInformationState.fieldValues.entries
                            .firstOrNull { it.key is UserInfoField.Id && it.value is FieldValidState }
                            ?.value as FieldValidState?)
                            ?.setError(error.message)
                    }

                // The unknown case is checked first and the branches are exclusive, so each state
                // shows at most one snackbar. If both kinds are present, only the fixed string
                // resource is shown.
                if (SignUpErrors.isUnknownError(errors)) {
                    scope.launch { userRepository.showMessage(context.getString(2131953250)) }
                } else if (SignUpErrors.hasGenericError(errors)) {
                    // Only the first Generic entry counts. If it is missing or its error is null,
                    // the message falls back to the same resource used for the unknown case.
                    val genericError = errors.filterIsInstance<SignUpError.Generic>()
                        .firstOrNull()
                    val message = genericError?.error?.let { ErrorMessages.getMessage(it, context) }
                        ?: context.getString(2131953250)
                    scope.launch { userRepository.showMessage(message) }
                }
                // Sent after all field errors and the snackbar are handled, once for every user
                // data error state, whatever its contents.
                eventChannel.track(SignUpEvent(SignUpEvent.Step.UserInformation))
            }
            is SignUpState.SignUpPhoneError -> {
                val errors = state.errors
                SignUpErrors.findError(errors, SignUpFormField.PHONENUMBER)?.also {
                    // The phone error goes straight to phoneField. There is no null check here,
                    // unlike the lookups in the user information branch.
                    phoneField.setError(it.message)
                }
                if (SignUpErrors.isUnknownError(errors)) {
                    scope.launch { userRepository.showMessage(context.getString(2131953250)) }
                } else if (SignUpErrors.hasGenericError(errors)) {
                    val genericError = errors.filterIsInstance<SignUpError.Generic>()
                        .firstOrNull()
                    val message = genericError?.error?.let { ErrorMessages.getMessage(it, context) }
                        ?: context.getString(2131953250)
                    scope.launch { userRepository.showMessage(message) }
                }
                eventChannel.track(SignUpEvent(SignUpEvent.Step.PhoneRequest))
            }
            is SignUpState.SignUpPhoneValidationError -> {
                val errors = state.errors
                // Rewritten on every validation error: true exactly when errors hold a PHONECODE
                // entry, otherwise false.
                phoneValid.value = SignUpErrors.findError(errors, SignUpFormField.PHONECODE) != null
                if (SignUpErrors.isUnknownError(errors)) {
                    scope.launch { userRepository.showMessage(context.getString(2131953250)) }
                } else if (SignUpErrors.hasGenericError(errors)) {
                    val genericError = errors.filterIsInstance<SignUpError.Generic>()
                        .firstOrNull()
                    val message = genericError?.error?.let { ErrorMessages.getMessage(it, context) }
                        ?: context.getString(2131953250)
                    scope.launch { userRepository.showMessage(message) }
                }
                eventChannel.track(SignUpEvent(SignUpEvent.Step.PhoneValidation))
            }
            is SignUpState.SignInFailed -> {
                val signInError = state.signInError
                // onResult receives the sign-in error first. The flow then still moves to the
                // SignUpFinished route, the same destination as a successful sign-up.
                onResult(signInError)
                navigate(SignUpNavigator.SignUpFinished)
            }
        }
    }

    /** Opens [step], once: a code sent again keeps the open code step. */
    private fun navigate(step: SignUpNavigator) {
        navigator.navigate(step.route) { launchSingleTop = true }
    }

    /**
     * Shows [message] at the field [state]; a field that can't show one (the password) gets it as
     * a snackbar.
     */
    private fun setFieldError(state: Any?, message: String) {
        // For example, a Name entry that is a CheckedFieldState shows the message inline. A
        // non-null entry of any other type falls back to a snackbar, and null shows nothing.
        if (state is CheckedFieldState<*>) state.setError(message)
        else if (state != null) scope.launch { userRepository.showMessage(message) }
    }
}
