/*
 * Draws the checkout from a CheckoutSelection it never changes itself: every tap on a payment
 * method sends a copied selection upward, and the screen shows only what the caller passes back.
 * The payment methods are loaded once, when the dialog enters composition, and drawn as tappable
 * rows. Pay hands the current selection to confirmBooking, and the snackbar host shows messages
 * posted to formState's host state.
 */
package checkout

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.common.R
import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.PassengerOptions
import app.meep.domain.models.paymentmethod.PaymentMethod
import data.CardRepository
import form.FormState
import kotlinx.coroutines.flow.flowOf
import org.koin.compose.koinInject
import usecases.PaymentMethodsRequestProvider
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Checkout of a priced trip: the trip, its departure and price, the user's payment methods of the
 * current zone (one is chosen through [onSelectedDataModified]) and Pay ([confirmBooking]), enabled
 * once a method is chosen. [onDismiss] goes back to the form, [navigator] leaves.
 */
@Composable
fun CheckoutDialog(
    selection: CheckoutSelection,
    error: Error?,
    formState: FormState,
    onSelectedPassenger: ((PassengerOptions) -> Unit)?,
    onDismiss: () -> Unit,
    navigator: () -> Unit,
    onSelectedDataModified: (CheckoutSelection) -> Unit,
    confirmBooking: (CheckoutSelection) -> Unit,
) {
    // The repository and the request provider are both resolved from Koin at composition.
    val cards = koinInject<CardRepository>()
    val requests = koinInject<PaymentMethodsRequestProvider>()
    // remember has no key, so the request is built and the repository queried once per entry into
    // composition; recompositions reuse the same flow.
    val methodsFlow = remember {
        val request = requests.provide()
        // With no zone id, no call is made and the list is an empty Success, so no method rows
        // appear.
        if (request.zoneId == null) flowOf(Resource.Success(emptyList())) else cards.getPaymentMethods(request)
    }
    // The initial value is Loading, and only a Success gives rows, so nothing is listed while
    // loading or after an error.
    val methods by methodsFlow.collectAsState(Resource.Loading)
    Box(Modifier.fillMaxSize()) {
        Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(stringResource(R.string.shuttle_checkout_title), style = MaterialTheme.typography.titleLarge)
            // A missing stop becomes an empty name rather than the text "null".
            Text(stringResource(R.string.shuttle_trip, selection.pickUp?.name.orEmpty(), selection.dropOff?.name.orEmpty()))
            selection.startTimeRange?.let {
                // The departure is the start of the range, converted to the device's zone and
                // formatted as day/month hours:minutes in 24-hour time.
                val time = it.from.atZone(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("dd/MM HH:mm"))
                Text(stringResource(R.string.shuttle_departure, time))
            }
            // The shown price adds the return leg when present: 12.5 out and 10.0 back shows 22.5.
            // With no outbound price, no line is shown even if there is a return price.
            selection.price?.let { Text(stringResource(R.string.shuttle_price, it + (selection.returnPrice ?: 0.0))) }
            Text(stringResource(R.string.shuttle_payment_method), style = MaterialTheme.typography.titleMedium)
            ((methods as? Resource.Success)?.data ?: emptyList<PaymentMethod>()).forEach { method ->
                val chosen = method.token == selection.paymentMethodId
                // The filled dot marks the method whose token equals paymentMethodId; at most one
                // row matches when tokens are distinct.
                Text(
                    (if (chosen) "● " else "○ ") + method.cardType,
                    Modifier.fillMaxWidth().clickable {
                        // Stores both the token and the method's type value, so the two always
                        // come from the same payment method.
                        onSelectedDataModified(
                            selection.copy(paymentMethodId = method.token, paymentTypeId = method.paymentMethodType.value),
                        )
                    }.padding(vertical = 6.dp),
                )
            }
            // Stays disabled while a booking is loading or before a method is chosen.
            Button(
                onClick = { confirmBooking(selection) },
                enabled = !selection.isLoading && selection.paymentMethodId != null,
                modifier = Modifier.fillMaxWidth(),
            ) { Text(stringResource(R.string.shuttle_pay)) }
            // Close only calls onDismiss; it does not touch the selection.
            OutlinedButton(onClick = onDismiss, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.shuttle_close)) }
        }
        // Drawn after the column inside the Box, so snackbars sit on top of it at the bottom
        // centre.
        SnackbarHost(formState.snackbarHostState, Modifier.align(Alignment.BottomCenter))
    }
}
