package app.auth

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import app.common.OnScreen
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.analytics.screens.AnalyticsTracker
import app.meep.domain.models.Phone
import app.meep.domain.models.auth.SignUpError
import app.meep.domain.models.auth.SignUpFormField
import app.meep.domain.models.user.IdentityCardType
import app.meep.domain.models.user.UserInfoField
import backend.BackendStandIn
import forms.FieldState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import settings.AppSettings
import signup.CreateAccountResult
import signup.OnPhoneValidationFinished
import signup.SignUpState
import signup.SignUpSubmitHandler
import signup.SignUpViewModel2
import signup.UserInfoScreen

/** The sign-up wizard through its user information screen and the app's own view model, against the backend stand-in. */
@RunWith(AndroidJUnit4::class)
class SignUpTest {
    private val backend = BackendStandIn()
    /**
     * This is the Koin the test application started; it is read when the test instance is built,
     * and stop ends it.
     */
    private val koin = GlobalContext.get()

    @After
    fun stop() {
        stopKoin()
        backend.close()
    }

    /**
     * The default fields are the ones sendUserInformation fills. A test may pass another set, as
     * the keyboard test does, which leaves out PhoneNumber.
     */
    private fun wizard(
        fields: Set<UserInfoField> = setOf(
            UserInfoField.Name, UserInfoField.Surname, UserInfoField.Email, UserInfoField.Password,
            UserInfoField.RepeatPassword, UserInfoField.DateOfBirth, UserInfoField.PhoneNumber,
        ),
    ): SignUpViewModel2 {
        koin.get<AppSettings>().setBaseUrl(backend.baseUrl)
        // The four parameters go to the view model's Koin definition in this order: no identity
        // card types, false, the fields, and null.
        return koin.get { parametersOf(emptySet<IdentityCardType>(), false, fields, null) }
    }

    /** Fills the user information screen with [email] and presses "continue"; gives the wizard's answer. */
    private fun SignUpViewModel2.sendUserInformation(email: String): SignUpState {
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            // The submit handler built here hands the filled form to this wizard, and the screen
            // reads the wizard's current state.
            UserInfoScreen(false, SignUpSubmitHandler(koin.get<AnalyticsTracker>(), this), currentState, null) {}
        }
        OnScreen.type(OnScreen.withTag("nameInput").single(), "Ana")
        OnScreen.type(OnScreen.withTag("surNameInput").single(), "Ruiz")
        OnScreen.type(OnScreen.withTag("userNameInput").single(), email)
        OnScreen.type(OnScreen.withTag("passwordInput").single(), "Secret456")
        OnScreen.type(OnScreen.withTag("repeatPasswordInput").single(), "Secret456")
        // The date field is found by its visible label, not by a tag.
        OnScreen.type(OnScreen.withText("Date of birth").single(), "05/03/1990")
        // Ticks the screen's only toggleable node; single() fails if none or several are shown.
        OnScreen.click(OnScreen.nodes().single { SemanticsProperties.ToggleableState in it.config })
        // Checking here makes a form that stayed invalid fail at this line, not later as a timeout
        // in next().
        assertTrue(currentState.formState.isSubmitEnabled.value)
        OnScreen.click(OnScreen.withTag("signUpButton").single())
        return next()
    }

    /**
     * If the wizard sends no command within 10 000 ms, the test fails instead of waiting.
     */
    private fun SignUpViewModel2.next(): SignUpState = runBlocking { withTimeout(10_000) { commands.first() } }

    @Test
    fun userInformationPhoneAndCodeEndSignedIn() {
        val viewModel = wizard()
        assertEquals(SignUpState.UserInformationFinished, viewModel.sendUserInformation("ana@example.com"))

        // Sends country code +34 and number 611222333 to the phone request step.
        viewModel.onFinishSignUpPhone(Phone("+34", "611222333"))
        assertEquals(SignUpState.PhoneRequestFinished, viewModel.next())

        OnPhoneValidationFinished(viewModel)(backend.sentCodes.last().code)
        assertEquals(SignUpState.SignUpFinished, viewModel.next())
        assertEquals(CreateAccountResult.SUCCESS, viewModel.currentState.createAccountResult)
        // A completed sign-up leaves a session in memory.
        assertNotNull(koin.get<SessionRepository>().session.value)
    }

    /** The keyboard's "done" on the last field (the repeated password here) sends the form only once it is complete. */
    @Test
    fun theKeyboardsDoneWaitsForAnEmptyRequiredField() {
        // Counts calls of the submit lambda, so the test can see whether done sent the form.
        var sent = 0
        // PhoneNumber is left out, and the name stays empty until later in the test.
        val viewModel = wizard(setOf(UserInfoField.DateOfBirth, UserInfoField.Name, UserInfoField.Surname, UserInfoField.Email, UserInfoField.Password, UserInfoField.RepeatPassword))
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            UserInfoScreen(false, { form -> sent++; SignUpSubmitHandler(koin.get<AnalyticsTracker>(), viewModel)(form) }, viewModel.currentState, null) {}
        }
        OnScreen.type(OnScreen.withText("Date of birth").single(), "05/03/1990")
        OnScreen.type(OnScreen.withTag("surNameInput").single(), "Ruiz")
        OnScreen.type(OnScreen.withTag("userNameInput").single(), "eva@example.com")
        OnScreen.type(OnScreen.withTag("passwordInput").single(), "Secret456")
        OnScreen.type(OnScreen.withTag("repeatPasswordInput").single(), "Secret456")
        OnScreen.click(OnScreen.nodes().single { SemanticsProperties.ToggleableState in it.config })
        // Calls the repeated password field's IME action directly, then settles so its effects
        // run.
        val done = { OnScreen.withTag("repeatPasswordInput").single().config[SemanticsActions.OnImeAction].action!!(); OnScreen.settle() }
        done()
        // With the name still empty, done must not submit.
        assertEquals(0, sent)
        OnScreen.type(OnScreen.withTag("nameInput").single(), "Eva")
        done()
        // Once the name is typed, the same done submits exactly once.
        assertEquals(1, sent)
        assertEquals(SignUpState.UserInformationFinished, viewModel.next())
    }

    @Test
    fun aTakenEmailIsRefusedAtItsField() {
        val answer = wizard().sendUserInformation("traveller@example.com")
        val errors = (answer as SignUpState.SignUpUserDataError).errors
        // Exactly one field error is expected, and it must be on the e-mail field.
        assertEquals(SignUpFormField.EMAIL, errors.filterIsInstance<SignUpError.FieldError>().single().field)
    }

    /** A text field that had focus and lost it has ended its first entry, though the form was redrawn meanwhile (a password filled in). */
    @Test
    fun leavingATypedFieldEndsItsFirstEntry() {
        val viewModel = wizard()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            // Submit does nothing here, because only the form state is inspected.
            UserInfoScreen(false, {}, viewModel.currentState, null) {}
        }
        // Settles first so the composition exists before any focus request.
        OnScreen.settle()
        // Requests focus on the tagged field through its semantics action, then lets the screen
        // redraw.
        val focus = { tag: String -> OnScreen.withTag(tag).single().config[SemanticsActions.RequestFocus].action!!(); OnScreen.settle() }
        focus("userNameInput")
        OnScreen.type(OnScreen.withTag("userNameInput").single(), "ana")
        OnScreen.type(OnScreen.withTag("passwordInput").single(), "Secret456")
        // Moving focus to the name field is what takes it away from the e-mail field.
        focus("nameInput")
        // The Email entry's value is read as a FieldState, and it must report its first entry
        // over.
        assertTrue((viewModel.currentState.formState.fieldValues[UserInfoField.Email] as FieldState<*>).hasFinishedInitialEntry())
    }
}
