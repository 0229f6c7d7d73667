/*
 * Adapts UserInfoContent to the composable lambda shape (Composer, Int) -> Unit by storing every
 * argument up front and supplying only the Composer at call time.
 */
package signup

import app.analytics.screens.AnalyticsTracker
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.meep.domain.models.user.UserLoginInfo
import options.DisplayOptions

internal class ContentWrapper(
    private val state: SignupFormState,
    private val eventHandler: AnalyticsTracker,
    private val sessionId: Long,
    private val items: List<DisplayOptions>,
    private val content: Function1<*, *>,
    private val showLoading: Boolean,
    private val loginInfo: UserLoginInfo,
    private val changed: Int,
    private val changedNext: Int,
) : (Composer, Int) -> Unit {
    /**
     * The Int argument is not passed on; the flags come from the stored values, with the lowest
     * bit of changed set before updateChangedFlags, and changedNext forwarded unchanged.
     */
    override fun invoke(p1: Composer, p2: Int) = UserInfoContent(
        state, eventHandler, sessionId,
        items, content, showLoading, loginInfo, p1,
        updateChangedFlags(changed or 1), changedNext
    )
}
