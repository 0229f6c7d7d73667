/*
 * Queues one push token send under a single WorkManager name, run once the network is connected,
 * and cancels it by that same name.
 */
package pushtoken

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.common.common.notifications.SendTokenWorker

/** Queues the push token's send (SendTokenWorker) for when the device is online. */
class SendScheduler(private val context: Context) {
    fun enqueue() {
        val request = OneTimeWorkRequestBuilder<SendTokenWorker>()
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        // KEEP drops this request while a send under the same name is still pending or running, so
        // repeated calls leave a single send.
        WorkManager.getInstance(context).enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.KEEP, request)
    }

    /** Drops a queued send. */
    fun flush() {
        WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME)
    }

    private companion object {
        const val WORK_NAME = "send_push_token"
    }
}
