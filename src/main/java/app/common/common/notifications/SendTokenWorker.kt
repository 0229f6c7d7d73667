/*
 * WorkManager job that sends the push token unless the stored token is already marked as sent.
 */
package app.common.common.notifications

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import logging.logger
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import pushtoken.TokenSender
import tokenstore.TokenStore

class SendTokenWorker(context: Context, workerParameters: WorkerParameters) :
    CoroutineWorker(context, workerParameters), KoinComponent {

    /**
     * Both dependencies come from Koin on first access, so the worker needs no constructor
     * injection.
     */
    val tokenSender: TokenSender by lazy { get() }
    val tokenStore: TokenStore by lazy { get() }

    override suspend fun doWork(): Result {
        return try {
            logger?.debug("SendTokenWorker: Trying to send firebase token")
            val token = tokenStore.getToken()
            // A null token, or one whose sent flag is false, leads to send().
            if (token?.sent == true)
                logger?.warning("SendTokenWorker: Token was sent before")
            else
                tokenSender.send()
            Result.success()
        } catch (e: Exception) {
            logger?.error(e, "SendTokenWorker")
            Result.failure()
        }
    }
}
