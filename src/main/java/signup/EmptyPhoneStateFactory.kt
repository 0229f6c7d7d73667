/*
 * Each call builds a new phone field state around a Phone made from two empty strings.
 */
package signup

import app.meep.domain.models.Phone
import forms.PhoneFieldState

object EmptyPhoneStateFactory : () -> PhoneFieldState {
    override operator fun invoke(): PhoneFieldState {
        return PhoneFieldState(
            Phone(
                "", ""
            )
        )
    }
}
