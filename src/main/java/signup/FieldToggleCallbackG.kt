/*
 * Turns a boolean toggle on one user-info field into a password-visibility event and dispatches it
 * when a mapping exists.
 */
package signup

import app.meep.domain.models.user.UserInfoField

class FieldToggleCallbackG(
    val userInfoField: UserInfoField,
    val callback: DispatchEventReference
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // When passwordVisibilityFor returns null, the method returns early and nothing is
        // dispatched.
        val variant = passwordVisibilityFor(userInfoField, value) ?: return
        callback(variant)
    }
}
