/*
 * Turns the ID field's own validator into a plain string predicate.
 */
package signup

import app.meep.domain.models.user.UserInfoField

class IdValidatorFunction(private val idField: UserInfoField.Id) : (String) -> Boolean {
    override fun invoke(value: String): Boolean = idField.validator.invoke(value)
}
