/*
 * Renders the shuttle booking flow by taking a BookingViewModel from the current Koin scope,
 * collecting its CheckoutState and drawing one composable for each state subtype. User callbacks
 * either call view model methods directly or launch suspend loaders on the view model's
 * ioCoroutineScope. Effects received through ScreenEffect become localized messages, shown through
 * one FormState that the form and the checkout dialog share.
 */
package shuttle.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import checkout.CheckoutDialog
import app.ui.components.ScreenEffect
import app.errors.ErrorMessages
import form.FormState
import kotlinx.coroutines.launch
import app.navigation.screens.CancelFunctionReference2
import app.navigation.screens.OpenMainMapAction
import app.navigation.screens.UpFunctionReference3
import org.koin.compose.currentKoinScope

@Composable
internal fun ShuttleScreen(
    navigator: UpFunctionReference3,
    cancel: CancelFunctionReference2,
    openMap: OpenMainMapAction
) {
    val scope = currentKoinScope()
    // Keyed on the scope, so the same view model is reused across recompositions and fetched again
    // only if the Koin scope changes.
    val viewModel = remember(scope) { scope.get<BookingViewModel>() }
    // Each emission recomposes the screen. The value can be null, and the when below handles that
    // case.
    val error: CheckoutState by viewModel.state.collectAsState()
    // Remembered once, so messages and form input survive recomposition. The form and the checkout
    // dialog share this instance.
    val formState = remember { FormState() }
    val context = LocalContext.current

    // Both error kinds are handled the same way: the Error is resolved to text with the current
    // context and shown through formState.
    ScreenEffect(viewModel) { effect ->
        when (effect) {
            is ShuttleErrorState.MultiPlanError -> {
                formState.showMessage(
                    ErrorMessages.getMessage(effect.error, context)
                )
            }
            is ShuttleErrorState.ReserveError -> {
                formState.showMessage(
                    ErrorMessages.getMessage(effect.error, context)
                )
            }
        }
    }

    // A property delegated with by cannot be smart cast, so the state is bound to a local val
    // before branching.
    when (val e = error) {
        is CheckoutState.OnBoardingState -> PanelState(navigator, viewModel::navigateToForm)
        is CheckoutState.FormState -> {
            // Pick-up loads stops for the chosen resource's id, or null when none is chosen.
            // Drop-off ignores its argument and loads a trip from the current e.selectedData. Both
            // loaders run on the IO scope. A date-time change updates the state at once.
            CheckoutForm(
                e,
                e.selectedData,
                formState,
                navigator = navigator,
                onSelectedDataModified = viewModel::onSelectedDataModified,
                onSelectedPickUp = { resource ->
                    val st: String? = resource?.id

                    viewModel.ioCoroutineScope.launch { loadShuttleStops(st, viewModel) }

                },
                onSelectedDropoff = { tripConfig ->
                    viewModel.ioCoroutineScope.launch { loadTripCoroutine(e.selectedData, viewModel) }
                },
                onSelectedDateTime = { era ->
                    viewModel.updateState(SelectionUpdate(era))
                }
            )
        }
        is CheckoutState.CheckOutState -> {
            // Dismissing pops the state with the navigator. confirmBooking ignores its tripConfig
            // argument and reads the payment data from e.selectedData.
            CheckoutDialog(
                e.selectedData,
                error = e.error,
                formState = formState,
                onSelectedPassenger = null,
                onDismiss = { viewModel.popState(navigator) },
                navigator = cancel,
                onSelectedDataModified = viewModel::onSelectedDataModified,
                confirmBooking = { tripConfig ->

                    e.selectedData.run {
                        // Copying into local vals lets the null check smart cast both values to
                        // non-null String for SubmitBooking.
                        val pmi = paymentMethodId
                        val paymentTypeResource1: String? = paymentTypeId
                        // Booking is only submitted once both payment values are selected
                        if (pmi != null && paymentTypeResource1 != null) {
                            viewModel.ioCoroutineScope.launch { SubmitBooking(viewModel, pmi, paymentTypeResource1) }
                        }
                    }

                }
            )
        }

        is CheckoutState.PurchaseConfirmationState -> PurchaseConfirmation(openMap, cancel)
        is CheckoutState.TryAgainState -> ActionsRow(cancel, viewModel::navigateToForm)
        // Nothing is drawn while there is no state.
        null -> Unit
    }

}
