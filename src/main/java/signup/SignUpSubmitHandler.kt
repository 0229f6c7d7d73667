/*
 * Builds a SignUpUserData payload from the form's field map and starts sign-up on the view model's
 * IO scope. Missing text fields become empty strings. Gender defaults to NOT_TO_DISCLOSE. Date of
 * birth, repeated password, id type and id number stay null when absent. Checkbox, referral and
 * account-option values are read from the form state when the handler runs.
 */
package signup

import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.ValidationStep
import app.meep.domain.models.auth.SignUpUserData
import app.meep.domain.models.user.IdentityCardType
import app.meep.domain.models.user.UserGender
import app.meep.domain.models.user.UserInfoField
import kotlinx.coroutines.launch
import forms.ChoiceFieldState
import forms.DateFieldState
import forms.EmailFieldState
import forms.FieldValidState
import forms.NameFieldState
import forms.PasswordFieldState
import java.util.Locale

class SignUpSubmitHandler(
    val validator: AnalyticsTracker,
    val signUpController: SignUpViewModel2
) : (SignupFormState) -> Unit {
    override fun invoke(it: SignupFormState) {
        // The sign-up step is tracked before any field is read, so it is recorded even if building
        // the payload throws.
        validator.trackStep(ValidationStep.SIGN_UP)

        val fieldStates = it.fieldValues
        // An absent entry, or one stored as another state type, falls through the safe cast to an
        // empty string. The same holds for surname, email and password.
        val name = (fieldStates[UserInfoField.Name] as? NameFieldState)?.state?.value ?: ""
        val surname = (fieldStates[UserInfoField.Surname] as? NameFieldState)?.state?.value ?: ""
        // Date of birth has no fallback and is passed as null when missing.
        val dateOfBirth = (fieldStates[UserInfoField.DateOfBirth] as? DateFieldState)?.state?.value
        val email = (fieldStates[UserInfoField.Email] as? EmailFieldState)?.state?.value ?: ""
        val password = (fieldStates[UserInfoField.Password] as? PasswordFieldState)?.state?.value ?: ""
        val repeatPassword =
            (fieldStates[UserInfoField.RepeatPassword] as? PasswordFieldState)?.state?.value
        // Gender and id number entries are matched by the kind of field key
        val selectedGender = fieldStates.entries
            .firstOrNull { (type, value) ->
                type is UserInfoField.GenderSelector && value is ChoiceFieldState<*>
            }
            ?.let { (_, value) -> (value as ChoiceFieldState<*>).state.value as UserGender? }
            ?: UserGender.NOT_TO_DISCLOSE
        // The choice value must be an IdentityCardType or null. Any other type makes the cast
        // throw before the request is built.
        val selectedIdType = (fieldStates[UserInfoField.IdType] as? ChoiceFieldState<*>)?.state?.value
                as IdentityCardType?
        val selectedIdNumber = fieldStates.entries
            .firstOrNull { (type, value) ->
                type is UserInfoField.Id && value is FieldValidState
            }
            ?.let { (_, value) -> (value as FieldValidState).state.value }
        // Arguments are positional and must follow SignUpUserData's parameter order. Gender is
        // sent as its enum name, e.g. NOT_TO_DISCLOSE. The language is the default locale's code,
        // e.g. "es".
        val payload = SignUpUserData(
            name,
            surname,
            dateOfBirth,
            email,
            password,
            repeatPassword,
            selectedGender.name,
            selectedIdType,
            selectedIdNumber,
            it.newsletterOptIn.value,
            it.referralCode.value,
            Locale.getDefault().language,
            it.acceptProfiling.value
        )

        // The option is read before launch, so the value at submit time is used rather than one
        // read later inside the coroutine.
        val optionChecked = it.alsaPlusAccount.value
        // invoke returns as soon as the coroutine is launched and does not wait for the sign-up
        // result.
        signUpController.ioCoroutineScope.launch {
            signUpController.signUp(payload, optionChecked)
        }
    }
}
