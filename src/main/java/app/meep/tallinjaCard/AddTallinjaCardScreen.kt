/*
 * Collects a physical card number and sends it to the card repository for the activity's zone
 * payment method token. The activity finishes with RESULT_OK on success. The card type is fetched
 * once per token through produceState; until it arrives, the Add button stays disabled. A
 * submission waits for the first non-Loading result. A Failure shows its message, or a generic
 * one, as the field's error, and editing the number clears it.
 */
package app.meep.tallinjaCard

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.common.R
import app.meep.domain.common.state.Resource
import app.meep.domain.models.paymentmethod.TallinjaType
import data.CardRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.compose.koinInject

/**
 * The form that adds the user's physical transport card to the zone's kind the activity was opened
 * for: its number, worded for the kind's form of card. The activity finishes once the card is added;
 * the backend's refusal shows under the field.
 */
@Composable
fun AddTallinjaCardScreen(activity: AddTallinjaCardActivity) {
    val args = activity.viewModel
    // A null token becomes an empty string, and that string is still used for both repository
    // calls.
    val zonePaymentMethodToken = args.zonePaymentMethodToken.orEmpty()
    val repository: CardRepository = koinInject()
    val scope = rememberCoroutineScope()
    // Keyed on the token, so a new token restarts the lookup; null means it has not finished.
    val type by produceState<TallinjaType?>(null, zonePaymentMethodToken) {
        // first skips Loading emissions. Anything other than Success, or a Success with null data,
        // falls back to Card, so once a non-Loading value arrives the type is never null.
        value = (repository.getTallinjaType(zonePaymentMethodToken).first { it !is Resource.Loading } as? Resource.Success)?.data
            ?: TallinjaType.Card
    }
    // rememberSaveable keeps the typed number across configuration changes. The busy flag and the
    // error use plain remember and start over.
    var cardNumber by rememberSaveable { mutableStateOf("") }
    var adding by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    // Resolved during composition because stringResource cannot be called inside the coroutine
    // below.
    val genericError = stringResource(R.string.snackbar_generic_error)

    Surface(Modifier.fillMaxSize()) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text(args.title.ifEmpty { stringResource(R.string.add_transport_card_title) }, style = MaterialTheme.typography.titleLarge)
            // The label reads the non-Flex wording while the type is still null, as well as for
            // every kind other than Flex.
            OutlinedTextField(
                value = cardNumber,
                onValueChange = {
                    cardNumber = it
                    error = null
                },
                modifier = Modifier.fillMaxWidth(),
                label = {
                    Text(stringResource(if (type == TallinjaType.Flex) R.string.add_transport_card_flex_number else R.string.add_transport_card_number))
                },
                isError = error != null,
                supportingText = error?.let { { Text(it) } },
                singleLine = true,
            )
            // adding turns the button off until the outcome comes back, so it cannot be pressed
            // again mid-request.
            Button(
                onClick = {
                    adding = true
                    scope.launch {
                        // cardNumber is sent exactly as typed. first waits past Loading for the
                        // single outcome.
                        val result = repository.addPhysicalCard(zonePaymentMethodToken, cardNumber).first { it !is Resource.Loading }
                        adding = false
                        // Any outcome other than Failure is treated as success.
                        if (result is Resource.Failure) {
                            error = result.error.message ?: genericError
                        } else {
                            activity.setResult(Activity.RESULT_OK)
                            activity.finish()
                        }
                    }
                },
                enabled = type != null && !adding,
                modifier = Modifier.fillMaxWidth(),
            ) { Text(stringResource(R.string.add_transport_card_add)) }
            // Cancel finishes without setting a result.
            TextButton(activity::finish, Modifier.fillMaxWidth()) { Text(stringResource(R.string.payment_methods_cancel)) }
        }
    }
}
