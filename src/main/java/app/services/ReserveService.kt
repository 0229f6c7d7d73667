/*
 * Each controller callback writes one log line through AppConfig.logEvent.
 */
package app.services

import app.analytics.screens.ReserveController

/**
 * Records reserved-trip commands and dialog answers as events.
 */
class ReserveService(
    private val appConfig: AppConfig,
) : ReserveController {
    override fun track(command: ReserveController.Command) {
        // The command's name is logged in lowercase.
        appConfig.logEvent("reserve_command", "command" to command.name.lowercase())
    }

    override fun dismiss() {
        appConfig.logEvent("reserve_dialog_dismiss")
    }

    override fun cancel() {
        appConfig.logEvent("reserve_dialog_cancel")
    }
}
