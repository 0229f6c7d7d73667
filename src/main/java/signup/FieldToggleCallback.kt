/*
 * Maps a boolean toggle for one user-info field to an event and dispatches it. Nothing is sent
 * when the field has no mapping.
 */
package signup

import app.meep.domain.models.user.UserInfoField

class FieldToggleCallback(
    val userInfoField: UserInfoField,
    val callback: DispatchEventReference
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // A null result from passwordVisibilityFor means this field has no visibility event, so
        // the callback is not called.
        val variant = passwordVisibilityFor(userInfoField, value) ?: return
        callback(variant)
    }
}
