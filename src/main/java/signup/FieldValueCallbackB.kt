/*
 * On invocation, looks up the action event for one user-info field and dispatches it if one
 * exists.
 */
package signup

import app.meep.domain.models.user.UserInfoField

class FieldValueCallbackB(
    val userInfoField: UserInfoField,
    val callback: DispatchEventReference
) : () -> Unit {
    override fun invoke() {
        // Fields for which fieldActionFor yields null produce no event.
        val variant = fieldActionFor(userInfoField) ?: return
        callback(variant)
    }
}
