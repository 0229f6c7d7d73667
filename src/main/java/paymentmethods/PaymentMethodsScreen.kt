/*
 * Hosts the payment method list's side effects: view model commands go to paymentMethodsEffects
 * with the state holders and callbacks, the EffectHandler block asks the view model to reload, and
 * snackbar handling runs for as long as the screen is shown.
 */
package paymentmethods

import app.analytics.screens.AnalyticsTracker
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import app.meep.domain.models.paymentmethod.PaymentMethod
import effects.EffectHandler
import form.FormState
import navigation.NavigationCallbacks
import org.koin.compose.koinInject
import screen.ScreenEffect
import snackbar.SnackbarController
import stateholders.DeleteStateHolder
import stateholders.PaymentMethodsStateHolder
import stateholders.ZoneChangeStateHolder

@Composable
fun PaymentMethodsScreen(
	viewModel: PaymentMethodListViewModel,
	analytics: AnalyticsTracker,
	snackbarController: SnackbarController = koinInject(),
	snackbarsHostState: FormState,
	paymentMethodsStateHolder: PaymentMethodsStateHolder,
	zoneChangeStateHolder: ZoneChangeStateHolder,
	deleteStateHolder: DeleteStateHolder,
	showZoneChangeDialog: () -> Unit,
	paymentMethodDeleteError: (PaymentMethod) -> Unit,
	paymentMethodSetAsDefaultError: (PaymentMethod) -> Unit,
	navigationCallbacks: NavigationCallbacks
) {
	// Read during composition so the effect lambdas get the current Context.
	val context = LocalContext.current

	viewModel.ScreenEffect {
		paymentMethodsEffects(
			paymentMethodsStateHolder = paymentMethodsStateHolder,
			deleteStateHolder = deleteStateHolder,
			analytics = analytics,
			snackbarsHostState = snackbarsHostState,
			context = context,
			paymentMethodDeleteError = paymentMethodDeleteError,
			paymentMethodSetAsDefaultError = paymentMethodSetAsDefaultError,
			zoneChangeStateHolder = zoneChangeStateHolder,
			showZoneChangeDialog = showZoneChangeDialog,
			navigationCallbacks = navigationCallbacks
		)
	}
	viewModel.EffectHandler {
		// Reload goes through refreshEvents, so the loading flag is shown first.
		viewModel.refresh()
	}
	// Keyed on the view model: it restarts only when a different instance is passed and is
	// cancelled when the screen leaves composition.
	LaunchedEffect(viewModel) {
		paymentMethodsSnackbarEffect(
			snackbarController = snackbarController,
			context = context,
			snackbarsHostState = snackbarsHostState
		)
	}
}
