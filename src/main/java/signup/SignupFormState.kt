/*
 * Builds the signup form's state from optional earlier login info. Each requested field gets a
 * starting field state, filled in from that info where the info has a value. The password and
 * repeat-password entries share one password state. Other form inputs are held as Compose mutable
 * state, and a derived flag allows submission only while every field state is valid and the terms
 * are accepted.
 */
package signup

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import app.meep.domain.models.user.IdentityCardType
import app.meep.domain.models.user.UserGender
import app.meep.domain.models.user.UserInfoField
import app.meep.domain.models.user.UserLoginInfo
import forms.ChoiceFieldState
import forms.DateFieldState
import forms.EmailFieldState
import forms.FieldState
import forms.FieldValidState
import forms.NameFieldState
import forms.PasswordFieldState
import forms.SignUpFormViewModel
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class SignupFormState(
    info: UserLoginInfo?,
    userInfoFields: Set<UserInfoField>,
    identityCardTypes: Set<IdentityCardType>
) {
    /**
     * Null when no info was given, or when the info has no token.
     */
    val signupSessionToken: String? = info?.signupSessionToken
    /**
     * A null entry means the field has no state here, and it never blocks submission. The password
     * fields hold a [PasswordFieldState], the others a [FieldState].
     */
    val fieldValues: Map<UserInfoField, Any?> = run {
        // The password state is shared with the repeat-password field
        val passwordState = if (userInfoFields.any { it is UserInfoField.Password }) {
            // Starts from the info's password, or from an empty string when there is none.
            PasswordFieldState(info?.password.orEmpty())
        } else {
            null
        }
        // Keys follow the requested set, so each field gets exactly one entry.
        userInfoFields.associateWith { field ->
            when (field) {
                is UserInfoField.Name -> {
                    NameFieldState(info?.userName.orEmpty())
                }

                is UserInfoField.Password -> {
                    passwordState
                }

                is UserInfoField.Email -> {
                    EmailFieldState(info?.email.orEmpty(), 2)
                }

                is UserInfoField.DateOfBirth -> {
                    // The stored birth date must read day/month/four-digit year, for example
                    // 05/03/1990; any other form makes LocalDate.parse throw, and the whole
                    // constructor fails.
                    DateFieldState(info?.birthDate?.let {
                        LocalDate.parse(
                            it,
                            DateTimeFormatter.ofPattern("dd/MM/yyyy")
                        )
                    })
                }

                is UserInfoField.GenderSelector -> {
                    // Starts unset and offers every gender except the EMPTY placeholder.
                    ChoiceFieldState(UserGender.EMPTY, UserGender.entries.toSet() - UserGender.EMPTY)
                }

                is UserInfoField.IdType -> {
                    // Offers exactly the card types the caller passed in.
                    ChoiceFieldState(IdentityCardType.EMPTY, identityCardTypes)
                }

                is UserInfoField.Id -> {
                    // Always starts blank, even when info is given.
                    FieldValidState(
                        initialValue = "",
                        validateAction = IdValidatorFunction(field),
                        errorResolver = BlankErrorResolver
                    )
                }

                is UserInfoField.PhoneNumber -> null

                is UserInfoField.RepeatPassword -> {
                    // Null when the set has no Password field.
                    passwordState?.let { SignUpFormViewModel(it) }
                }

                is UserInfoField.Surname -> {
                    NameFieldState(info?.surname.orEmpty())
                }
            }
        }
    }
    /**
     * Can block submission by itself, whatever the fields hold.
     */
    val acceptedTerms: MutableState<Boolean> = mutableStateOf(false)
    val selectedCountry: MutableState<Any?> = mutableStateOf(null)
    val newsletterOptIn: MutableState<Boolean> = mutableStateOf(false)
    val referralCode: MutableState<String?> = mutableStateOf(null)
    val acceptProfiling: MutableState<Boolean> = mutableStateOf(false)

    /** Whether the user asks for an Alsa Plus account too. */
    val alsaPlusAccount: MutableState<Boolean> = mutableStateOf(false)
    val isSubmitEnabled: State<Boolean>

    init {
        // Recomputed when any state read inside it changes. Entries of any other type count as
        // valid, and with no fields at all only acceptedTerms decides.
        isSubmitEnabled = derivedStateOf {
            fieldValues.values.all { state ->
                when (state) {
                    is FieldState<*> -> state.isValid()
                    is PasswordFieldState -> state.isValid
                    else -> true
                }
            } && acceptedTerms.value
        }
    }
}
