package signup

import app.meep.domain.analytics.AnalyticsBase
import app.meep.domain.models.user.UserInfoField

/**
 * Calls onFieldSelected only when fieldActionFor returns non-null. Otherwise the tap does
 * nothing.
 */
class UserInfoFieldTapAction(
    private val field: UserInfoField,
    private val onFieldSelected: (AnalyticsBase.Action) -> Unit
) : () -> Unit {
    override operator fun invoke() {
        fieldActionFor(field)?.let { onFieldSelected(it) }
    }
}
