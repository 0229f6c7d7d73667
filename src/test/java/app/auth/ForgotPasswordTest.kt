package app.auth

import androidx.test.ext.junit.runners.AndroidJUnit4
import app.auth.signin.Command
import app.auth.signin.SignInViewModel
import app.meep.domain.models.Phone
import app.meep.forgotpassword.ForgotPasswordCommand
import app.meep.forgotpassword.ForgotPasswordViewModel
import app.meep.forgotpassword.sendCode
import backend.BackendStandIn
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import settings.AppSettings

/** A forgotten password through the app's own view model, against the backend stand-in. */
@RunWith(AndroidJUnit4::class)
class ForgotPasswordTest {
    private val backend = BackendStandIn()

    @After
    fun stop() {
        stopKoin()
        backend.close()
    }

    @Test
    fun theCodeSentSetsANewPasswordToSignInWith() {
        val koin = GlobalContext.get()
        koin.get<AppSettings>().setBaseUrl(backend.baseUrl)
        val viewModel = koin.get<ForgotPasswordViewModel>()

        runBlocking {
            viewModel.sendCode("traveller@example.com", Phone.NotificationsChannelType.WHATSAPP)
            assertEquals(ForgotPasswordCommand.CodeSent, viewModel.commands.first())
            // The state keeps the last digits of the account's phone as the backend answered them.
            assertEquals("456", viewModel.state.value.forgotPasswordData.phoneLastNumbers)
            // single() also fails unless exactly one code was recorded.
            val sent = backend.sentCodes.single()
            assertEquals("WHATSAPP", sent.channel)

            viewModel.changePassword(sent.code, "NewSecret456")
            assertEquals(ForgotPasswordCommand.PasswordChanged, viewModel.commands.first())
        }

        val signIn = koin.get<SignInViewModel>()
        val command = runBlocking {
            signIn.signIn("traveller@example.com", "NewSecret456", isFromSavedCredentials = false)
            signIn.commands.first()
        }
        // The new password, not the old one, now signs the account in.
        assertTrue(command is Command.Success)
    }
}
