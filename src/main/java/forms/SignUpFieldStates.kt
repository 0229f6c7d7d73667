package forms

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.meep.domain.models.Phone
import form.TextInputState
import java.time.LocalDate

/**
 * A sign-up field the backend may still refuse: [error] holds the backend's reason until the
 * value changes.
 */
open class CheckedFieldState<T>(validator: (T) -> Boolean, initial: T) : FieldState<T>(validator, initial) {
    val error: MutableState<String?> = mutableStateOf(null)

    fun setError(message: String?) {
        error.value = message
    }

    /** Takes a value the user entered, which drops the backend's reason. */
    fun change(value: T) {
        update(value)
        error.value = null
    }

    fun onValueChange(value: T) = change(value)

    fun errorMessage(): String? = error.value
}

/** A name or surname: anything but blank. */
class NameFieldState(initial: String) : CheckedFieldState<String>({ it.isNotBlank() }, initial), TextInputState

/** An e-mail address whose top-level domain has at least [minDomainLength] letters. */
class EmailFieldState(initial: String, minDomainLength: Int) : CheckedFieldState<String>(
    { Regex("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{$minDomainLength,}").matches(it) },
    initial,
), TextInputState

/** A date still to be chosen while null. */
class DateFieldState(initial: LocalDate?) : CheckedFieldState<LocalDate?>({ it != null }, initial) {
    val selectedDate: MutableState<LocalDate?> get() = state
}

/** One of [options]; the [initial] value outside them (an EMPTY entry) means none chosen yet. */
class ChoiceFieldState<T>(initial: T, val options: Set<T>) : CheckedFieldState<T>({ it in options }, initial)

/** A text that [validateAction] checks; [errorResolver] gives the string resource saying why not. */
class FieldValidState(
    initialValue: String,
    validateAction: (String) -> Boolean,
    val errorResolver: (String) -> Int,
) : CheckedFieldState<String>(validateAction, initialValue), TextInputState

/** A phone number: a calling code and at least six digits. */
class PhoneFieldState(initial: Phone) : CheckedFieldState<Phone>(
    { it.countryCode.matches(Regex("\\+\\d{1,4}")) && it.phoneNumber.matches(Regex("\\d{6,15}")) },
    initial,
)
