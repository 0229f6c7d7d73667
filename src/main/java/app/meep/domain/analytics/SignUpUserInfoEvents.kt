/*
 * Defines the sign-up user info screen's id and its user actions, each fixed to an id string, plus
 * a wrapper that passes an action to the tracker.
 */
package app.meep.domain.analytics

import app.analytics.screens.AnalyticsTracker

/** A screen's analytics: each user [Action] goes to the app's tracker. */
class AnalyticsBase(val tracker: AnalyticsTracker) {
    /**
     * Open so that each action is a subclass carrying a fixed id.
     */
    open class Action(val id: String) {
        override fun toString() = id
    }

    /**
     * Passes the action on unchanged and returns whatever trackAction returns.
     */
    fun notifyAction(action: Action) = tracker.trackAction(action)
}

/**
 * Each screen is known by the id string it carries.
 */
enum class AnalyticsScreen(val id: String) {
    SignUpUserInfo("signup_user_info"),
}

data object SignUpNameField : AnalyticsBase.Action("sign_up_name")
data object SignUpSurnameField : AnalyticsBase.Action("sign_up_surname")
data object SignUpEmailField : AnalyticsBase.Action("sign_up_email")
data object SignUpPasswordField : AnalyticsBase.Action("sign_up_password")
data object SignUpRepeatPasswordField : AnalyticsBase.Action("sign_up_repeat_password")
data object SignUpDateOfBirthField : AnalyticsBase.Action("sign_up_date_of_birth")
data object SignUpGenderField : AnalyticsBase.Action("sign_up_gender")
data object SignUpIdTypeField : AnalyticsBase.Action("sign_up_id_type")
data object SignUpIdField : AnalyticsBase.Action("sign_up_id")
data object TermsAndConditions : AnalyticsBase.Action("sign_up_terms_and_conditions")
/**
 * Both values of visible share the same id, so the id alone does not tell them apart; only the
 * visible field does.
 */
class SignUpPasswordVisibility(val visible: String) : AnalyticsBase.Action("sign_up_password_visibility")
class SignUpRepeatPasswordVisibility(val visible: String) : AnalyticsBase.Action("sign_up_repeat_password_visibility")
