package signup

import I8.AnalyticsTracker.ValidatedValue
import app.meep.domain.models.user.UserInfoField

/**
 * Calls onFieldSelected only when fieldVariantFor returns non-null. Otherwise the click does
 * nothing.
 */
class UserInfoFieldClickAction(
    private val field: UserInfoField,
    private val onFieldSelected: (ValidatedValue) -> Unit
) : () -> Unit {
    override operator fun invoke() {
        field.fieldVariantFor()?.let { onFieldSelected(it) }
    }
}
