/*
 * Keeps a push token in step between a token source, local storage and a backend. updateEnabled is
 * the main path. On first run it seeds storage from the token source. After that it either sends
 * the stored token with device details or hands the work to the scheduler. A successful send is
 * recorded by saving a copy of the token with sent set to true. refreshToken flushes the scheduler
 * and then refreshes storage and the source, while the remaining members delegate directly.
 */
package push.sync

import app.meep.domain.common.state.Resource
import app.meep.domain.models.push.PushToken
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.Logger
import p9.PushTokenProvider
import pushtoken.BackendSender
import pushtoken.LocalStorage
import pushtoken.SendScheduler
import pushtoken.TokenSource
import settings.AppSettings
import tokenvalue.TokenValueSource

/**
 * Синхронизация push token между источником токена, локальным хранилищем и backend.
 */
class PushTokenSyncer(
    private val deviceInfo: AppSettings,
    private val tokenProvider: TokenValueSource,
    private val localStorage: LocalStorage,
    private val backend: BackendSender,
    private val tokenSource: TokenSource,
    private val scheduler: SendScheduler,
) : PushTokenProvider {

    /**
     * Only updateEnabled takes this lock, so concurrent calls to it run one at a time, while the
     * other members run without it.
     */
    private val lock = Mutex()

    override suspend fun saveToken(token: PushToken) {
        localStorage.save(token)
    }

    override fun getTokenValue(): String {
        return tokenProvider.value()
    }

    override fun getToken(): PushToken? {
        return tokenSource.current()
    }

    override suspend fun refreshToken() {
        scheduler.flush()
        localStorage.refresh()
        tokenSource.refresh()
    }

    override suspend fun updateEnabled(force: Boolean) {
        lock.withLock {
            Logger.instance.log("Push Token - getPushTokenAndSend() start")
            // When storage is empty nothing is sent in this call: the source's current token, if
            // it is not null, is only saved, and a later call does the sending.
            if (localStorage.load() == null) {
                Logger.instance.log("Push Token - getPushTokenAndSend() Token not in LocalStorage")
                val current = tokenSource.current()
                if (current != null) {
                    localStorage.save(current)
                }
                return
            }
            val storedToken = localStorage.load()

            Logger.instance.log("Push Token - getPushTokenAndSend() - Token sent: ${storedToken?.sent}")
            // Без сохранённого токена отправлять нечего
            val pushToken = localStorage.load() ?: return
            try {
                // A stored token whose value is null, or one already sent while force is false, is
                // enqueued instead of sent; with sent true and force true it is sent again.
                if (pushToken.token == null || (pushToken.sent && force.not())) {
                    Logger.instance.log("Push Token - getPushTokenAndSend() - Send token enqueued")
                    scheduler.enqueue()
                } else {
                    Logger.instance.log("Push Token - getPushTokenAndSend() - Sending to backend")
                    val result =
                        backend.send(
                            token = pushToken,
                            deviceUUID = deviceInfo.deviceId(),
                            appVersion = deviceInfo.appVersion(),
                            osVersion = deviceInfo.osVersion(),
                            platformString = deviceInfo.platform(),
                            modelString = deviceInfo.model(),
                        )
                    // Loading leaves storage and the scheduler untouched, so the token keeps its
                    // current sent flag.
                    when (result) {
                        is Resource.Loading -> Unit
                        is Resource.Success -> {
                            Logger.instance.log("Push Token - getPushTokenAndSend() - Sent to backend, saving in local storage")
                            localStorage.save(pushToken.copy(sent = true))
                        }
                        is Resource.Failure -> {
                            Logger.instance.log("Push Token - getPushTokenAndSend() - Backend sending failed. Send token enqueued")
                            scheduler.enqueue()
                        }
                    }
                }
            } catch (e: Exception) {
                // Any Exception thrown while sending or saving, including one from the device info
                // getters, also falls back to the scheduler and is not rethrown.
                Logger.instance.error("Push Token - getPushTokenAndSend() - Send token enqueued", e)
                scheduler.enqueue()
            }
        }
    }

    /**
     * Returns the stored token as is, read without taking the lock.
     */
    override suspend fun handleMessage(): PushToken? {
        return localStorage.load()
    }
}
