package signup

import app.analytics.screens.SignUpSuccess

/**
 * The wizard's steps as routes of its own NavHost. [showsTopBar] and [isBackEnabled] set the
 * toolbar; [backEvent] and [closeEvent] are tracked when the user goes back or closes there.
 */
enum class SignUpNavigator(
    val route: String,
    val showsTopBar: Boolean,
    val isBackEnabled: Boolean,
    val backEvent: Any? = null,
    val closeEvent: Any? = null,
) {
    UserInformation("signUp/userInformation", showsTopBar = true, isBackEnabled = true),
    RequestPhone("signUp/requestPhone", showsTopBar = true, isBackEnabled = true, backEvent = app.analytics.screens.RequestPhone),
    PhoneValidation("signUp/phoneValidation", showsTopBar = true, isBackEnabled = true, backEvent = app.analytics.screens.PhoneValidation),

    /** The account exists: going back would sign it up again, so back asks to leave instead. */
    SignUpFinished("signUp/finished", showsTopBar = false, isBackEnabled = false, closeEvent = SignUpSuccess);

    companion object {
        /** The step whose route is [route]; null for none. */
        fun fromRoute(route: String?): SignUpNavigator? = entries.firstOrNull { it.route == route }
    }
}
