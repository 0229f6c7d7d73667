package app.auth

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.auth.common.SignInResult
import app.auth.signin.Command
import app.auth.signin.SignInViewModel
import app.errors.ErrorMessages
import app.meep.R
import app.meep.domain.common.state.Error
import backend.BackendStandIn
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import settings.AppSettings

/** Sign-in with e-mail and password through the app's own view model, against the backend stand-in. */
@RunWith(AndroidJUnit4::class)
class SignInTest {
    private val backend = BackendStandIn()

    @After
    fun stop() {
        stopKoin()
        backend.close()
    }

    private fun signIn(email: String, password: String): Command {
        val koin = GlobalContext.get()
        koin.get<AppSettings>().setBaseUrl(backend.baseUrl)
        val viewModel = koin.get<SignInViewModel>()
        return runBlocking {
            viewModel.signIn(email, password, isFromSavedCredentials = false)
            // The first command is read after signIn returns; by then the state must no longer be
            // loading, whatever the outcome.
            viewModel.commands.first().also { assertFalse(viewModel.state.value.isLoading) }
        }
    }

    private fun session() = GlobalContext.get().get<SessionRepository>().session.value

    @Test
    fun signingInKeepsTheSessionToken() {
        val command = signIn("traveller@example.com", "Secret123")

        // Success carries back the entered e-mail, the password and the false saved-credentials
        // flag.
        assertEquals(Command.Success("traveller@example.com", "Secret123", false), command)
        val token = session()!!
        assertTrue(token.accessHashToken.startsWith("access-"))
        assertEquals(token, runBlocking { GlobalContext.get().get<TokenStore>().accessToken.first() })
    }

    @Test
    fun aWrongPasswordShowsItsErrorAndKeepsNoSession() {
        val command = signIn("traveller@example.com", "wrong") as Command.Failure

        // The error is unwrapped in two steps: first SignInResult.Failed, then Error.Api. If the
        // shape differs, either cast fails the test.
        val error = (command.error as SignInResult.Failed).error as Error.Api
        assertEquals("invalid_request", error.code)
        val context = ApplicationProvider.getApplicationContext<Context>()
        // ErrorMessages is expected to turn this API error into the app's wrong-credentials
        // string, read from the same context.
        assertEquals(context.getString(R.string.sign_in_error_wrong_credentials), ErrorMessages.getMessage(error, context))
        assertNull(session())
    }
}
