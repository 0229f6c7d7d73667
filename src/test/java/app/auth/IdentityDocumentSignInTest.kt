package app.auth

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.meep.R
import backend.BackendStandIn
import form.FormState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import settings.AppSettings
import signup.LoginResult
import signup.SignUpErrorHandler
import signup.SignUpViewModel

/** Sign-in by identity document through the app's own view model, against the backend stand-in. */
@RunWith(AndroidJUnit4::class)
class IdentityDocumentSignInTest {
    private val backend = BackendStandIn()

    @After
    fun stop() {
        stopKoin()
        backend.close()
    }

    private fun login(document: String, password: String): LoginResult {
        val koin = GlobalContext.get()
        koin.get<AppSettings>().setBaseUrl(backend.baseUrl)
        val viewModel = koin.get<SignUpViewModel>()
        viewModel.login(document, password)
        // A view model that never answers fails the test after 10 000 ms instead of hanging it.
        return runBlocking { withTimeout(10_000) { viewModel.commands.first() } }
    }

    /**
     * This is the session held in memory; the tests read null as "no session kept".
     */
    private fun session() = GlobalContext.get().get<SessionRepository>().session.value

    @Test
    fun signingInWithTheSeededDocumentKeepsTheSessionToken() {
        // The cast fails the test at once if the result is not a success.
        val result = login("12345678Z", "Loyalty1") as LoginResult.Success

        assertEquals("traveller@example.com", result.userInfo.email)
        val token = session()!!
        assertTrue(token.accessHashToken.startsWith("access-"))
        // The in-memory session and the token store's first value must be the same token.
        assertEquals(token, runBlocking { GlobalContext.get().get<TokenStore>().accessToken.first() })
    }

    @Test
    fun anEmptyDocumentShowsTheBlankErrorWithoutARequest() {
        // A single space is expected to count as a blank document.
        val result = login(" ", "Loyalty1")

        val context = ApplicationProvider.getApplicationContext<Context>()
        val fieldError = mutableStateOf<String?>(null)
        // The result is passed to SignUpErrorHandler, with an empty first callback, as the screen
        // would pass it. The handler writes the field's message into fieldError.
        runBlocking { SignUpErrorHandler({}, context, this, fieldError, FormState())(this, result) }
        assertEquals(context.getString(R.string.validation_id_empty), fieldError.value)
        assertTrue(backend.requests.none { it == "POST auth/token/document" })
        assertNull(session())
    }
}
