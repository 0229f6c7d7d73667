package app.common.login.viewmodel

import app.services.AppConfig

/**
 * The login page's analytics events, with the value the page gives (if any).
 */
class LoginAnalytics(private val appConfig: AppConfig) {
    fun logEvent(event: String, value: String?) {
        appConfig.logEvent(event, "value" to value)
    }
}
