/*
 * Draws a full-screen column of shortcuts followed by two buttons, and hands every user action to
 * the callbacks it is given; it keeps no state of its own. Tapping a shortcut passes that
 * shortcut's id to three callbacks. The add-method button calls applePayLauncher. System back and
 * the confirm button each report Idle to their own callback and then call superPayLauncher.
 */
package onboarding

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.common.R
import app.screens.AppScreen
import app.theme.LocalAppSpacing
import app.ui.navigation.ScreenState
import buttons.PrimaryButton
import text.BodyText
import text.TitleText

/**
 * The booking onboarding: the shortcuts [uiState] offers, each opening its booking screen (the
 * shortcut's id), adding a payment method, and done. Only the buttons show while [uiState] holds
 * no shortcuts.
 */
@Composable
fun OnboardingScreen(
    uiState: OnboardingConfiguration?,
    onAction: (AppScreen.BookingScreen) -> Unit,
    onScreenAction: (AppScreen.BookingScreen) -> Unit,
    applePayLauncher: () -> Unit,
    superPayLauncher: () -> Unit,
    resultCallback: (ScreenState.Idle) -> Unit,
    onPossibilitiesAction: (ScreenState.Idle) -> Unit,
    itineraryScreenNavigator: (ScreenState.SearchBarScreen) -> Unit,
) {
    // Back reports Idle through onPossibilitiesAction, not resultCallback. The caller can
    // therefore tell back apart from confirming, even though both then call superPayLauncher.
    BackHandler {
        onPossibilitiesAction(ScreenState.Idle)
        superPayLauncher()
    }
    // Padding and gaps come from the theme's composition local, so they follow whatever
    // LocalAppSpacing provides above this screen.
    val spacing = LocalAppSpacing.current
    Surface(Modifier.fillMaxSize()) {
        Column(Modifier.padding(spacing.large), verticalArrangement = Arrangement.spacedBy(spacing.medium)) {
            (uiState as? ShortcutList)?.items.orEmpty().forEach { item ->
                Column(
                    Modifier.fillMaxWidth().clickable {
                        // One BookingScreen built from the item id goes to both screen callbacks,
                        // and the search bar gets a SearchBarScreen with the same id. The calls
                        // run in this order: itineraryScreenNavigator, then onScreenAction, then
                        // onAction.
                        val screen = AppScreen.BookingScreen(item.id)
                        itineraryScreenNavigator(ScreenState.SearchBarScreen(item.id))
                        onScreenAction(screen)
                        onAction(screen)
                    },
                ) {
                    // The item's title and subtitle are string resource ids, resolved here in the
                    // current configuration.
                    TitleText(stringResource(item.title))
                    BodyText(stringResource(item.subtitle))
                }
            }
            // applePayLauncher is passed straight in as the click handler, so the button reports
            // nothing else.
            TextButton(onClick = applePayLauncher) { Text(stringResource(R.string.payment_add_method)) }
            // Confirming reports Idle through resultCallback and only then calls superPayLauncher.
            PrimaryButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.booking_ok),
                onClick = {
                    resultCallback(ScreenState.Idle)
                    superPayLauncher()
                },
            )
        }
    }
}
