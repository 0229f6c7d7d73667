package app.common.login

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.auth.SessionRepository
import app.auth.TokenStore
import app.common.login.viewmodel.ExchangeCodeBlock
import app.common.login.viewmodel.LoginViewModel
import backend.BackendStandIn
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import settings.AppSettings
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.util.Base64

/** The web login's code exchange through the app's own view model, against the backend stand-in. */
@RunWith(AndroidJUnit4::class)
class LoginTest {
    private val backend = BackendStandIn()
    /**
     * A fixed 32-byte verifier whose bytes are their own indexes, base64url-encoded without
     * padding.
     */
    private val verifier = Base64.getUrlEncoder().withoutPadding().encodeToString(ByteArray(32) { it.toByte() })
    /**
     * The S256 challenge is the same encoding of the SHA-256 of the verifier's text, so only that
     * verifier matches it.
     */
    private val challenge = Base64.getUrlEncoder().withoutPadding()
        .encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray()))

    @After
    fun stop() {
        stopKoin()
        backend.close()
    }

    /** What the login page does: signs the account in and gets a code for [challenge]. */
    private fun authorize(): String {
        val connection = URL("${backend.baseUrl}oauth/authorize").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use {
            it.write(
                """{"username":"traveller@example.com","password":"Secret123","code_challenge":"$challenge","redirect_uri":"$REDIRECT"}"""
                    .toByteArray(),
            )
        }
        val answer = connection.inputStream.bufferedReader().readText()
        // Takes the code from the JSON answer, and !! fails the test if the answer has none.
        return Regex("\"code\":\"([^\"]+)\"").find(answer)!!.groupValues[1]
    }

    private fun exchange(code: String, verifier: String): LoginViewModel.Navigation? {
        val koin = GlobalContext.get()
        koin.get<AppSettings>().setBaseUrl(backend.baseUrl)
        val viewModel = koin.get<LoginViewModel>()
        // runBlocking returns only when the block and any children it launched in this scope are
        // done.
        runBlocking { ExchangeCodeBlock(viewModel, code, "authorization_code", verifier, REDIRECT)(this) }
        // Runs whatever the exchange posted to the main thread before navigation is read.
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel.navigation.value
    }

    /**
     * The first value of the stored token flow, which is null when nothing was kept.
     */
    private fun keptToken() = runBlocking { GlobalContext.get().get<TokenStore>().accessToken.first() }

    @Test
    fun theCodeAndItsVerifierBuyTheSessionToken() {
        assertEquals(LoginViewModel.Navigation.SignedIn, exchange(authorize(), verifier))

        val token = keptToken()!!
        assertTrue(token.accessHashToken.startsWith("access-"))
        assertEquals(token, GlobalContext.get().get<SessionRepository>().session.value)
    }

    @Test
    fun anotherVerifierBuysNothing() {
        assertEquals(LoginViewModel.Navigation.Failed, exchange(authorize(), verifier + "x"))
        assertNull(keptToken())
    }

    private companion object {
        /**
         * authorize and the exchange send the same redirect URI.
         */
        const val REDIRECT = "http://localhost:63901/oauth-callback"
    }
}
