/*
 * Checks the push token sync that Koin exposes as a named suspend lambda, run against the
 * backend's devices list. @Before waits for the application's own startup sync, which runs before
 * any token exists, and only then points the settings at the backend. A first sync after a token
 * is issued stores it as unsent, and only the next sync posts the device and marks it sent. @After
 * deletes the token so PushService starts the next test without one.
 */
package push

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.auth.AuthRepository
import app.common.TransitApplication
import app.meep.domain.models.push.PushToken
import backend.BackendStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import pushtoken.LocalStorage
import settings.AppSettings

/** The push token sync that the app starts with (DeviceModule's named lambdas), against the stand-in. */
@RunWith(AndroidJUnit4::class)
class PushTokenSyncTest {
    private val backend = BackendStandIn()
    private val koin get() = GlobalContext.get()
    private val storage get() = koin.get<LocalStorage>()
    private val devices get() = backend.data.getValue("devices")

    @Before
    fun start() {
        // The start's own run, before the push service has issued any token.
        runBlocking { ApplicationProvider.getApplicationContext<TransitApplication>().pushTokenSync.join() }
        koin.get<AppSettings>().setBaseUrl(backend.baseUrl)
    }

    @After
    fun stop() {
        PushService.deleteToken()
        stopKoin()
        backend.close()
    }

    /**
     * Looks up the lambda of type suspend () -> Unit registered under this name and runs it to
     * completion on the calling thread.
     */
    private fun sync() = runBlocking { koin.get<suspend () -> Unit>(named("GetPushTokenAndSend"))() }

    @Test
    fun theIssuedTokenIsSavedThenSentForTheUserAndMarkedSent() {
        runBlocking { koin.get<AuthRepository>().login("traveller@example.com", "Secret123") }
        PushService.issue("push-1")

        sync()
        assertEquals(PushToken("push-1", sent = false), storage.load())
        // The first run after the token is issued only stores it; nothing is posted to the backend
        // yet.
        assertTrue(devices.isEmpty())

        sync()
        assertEquals(PushToken("push-1", sent = true), storage.load())
        val device = devices.single()
        assertEquals("push-1", device["token"])
        assertEquals("traveller@example.com", device["user"])
        // The device is tied to the installation id that another named lambda returns, and that id
        // must equal the stored deviceUUID.
        val installationId = runBlocking { koin.get<suspend () -> Any?>(named("GetInstallationId"))() }
        assertEquals(installationId, device["deviceUUID"])
    }

    @Test
    fun withNoTokenNothingIsKeptOrSent() {
        sync()
        sync()
        assertNull(storage.load())
        // Entries in requests start with the method and the path, so this checks that no POST to
        // devices was made during either sync.
        assertTrue(backend.requests.none { it.startsWith("POST devices") })
    }
}
