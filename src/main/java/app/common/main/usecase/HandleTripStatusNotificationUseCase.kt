/*
 * Acts only on notifications whose id is PMID_TRIP_STATUS. It logs the status message and hands
 * the token to OnTheGoEventManager, and it skips either field when it is null.
 */
package app.common.main.usecase

import app.common.common.model.PushNotification
import app.common.onthego.OnTheGoEventManager
import logging.LoggerHolder

class HandleTripStatusNotificationUseCase(
    private val onTheGoEventManager: OnTheGoEventManager
) {

    operator fun invoke(pushNotification: PushNotification) {
        if (pushNotification.id == "PMID_TRIP_STATUS") {
            pushNotification.statusMessage?.apply { LoggerHolder.logger?.debug(this) }
            pushNotification.token?.apply { onTheGoEventManager.handleTripStatus(this) }
        }
    }
}
