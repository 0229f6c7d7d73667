/*
 * Loads the user's payment methods, keeps those usable in any zone of [ids], and shows them as a
 * row of chips with one selected. The load and the first pick run in a LaunchedEffect keyed on
 * [ids], and taps change the pick afterwards. Both paths write the same remembered selection and
 * pass it to onTokenSelected, but only a tap also calls onDispatch.
 */
package app.ui.zone

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import app.meep.domain.common.state.Resource
import app.meep.domain.models.paymentmethod.PaymentMethod
import app.meep.domain.models.paymentmethod.PaymentMethodToken
import app.theme.LocalAppSpacing
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.firstOrNull
import org.koin.compose.koinInject
import usecases.GetPaymentMethodUseCase

/**
 * The user's payment methods that the company zones [ids] accept; the default one is chosen at
 * first. Each choice goes to [onTokenSelected] and is reported through [onDispatch].
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ZonePicker(
    modifier: Modifier,
    ids: List<String>,
    isEnabled: Boolean,
    onTokenSelected: (PaymentMethodToken) -> Unit,
    onDispatch: () -> Unit,
) {
    val useCase = koinInject<GetPaymentMethodUseCase>()
    var methods by remember { mutableStateOf(emptyList<PaymentMethod>()) }
    var selected by remember { mutableStateOf(PaymentMethodToken.Empty) }
    // A new ids list cancels a running load and starts over, while an equal list keeps the last
    // result.
    LaunchedEffect(ids) {
        // Skips Loading emissions and takes the first other one; a Failure, or a flow that ends
        // without one, leaves the list empty.
        val answer = useCase.repository.getPaymentMethods(useCase.requestProvider.provide())
            .filterNot { it is Resource.Loading }
            .firstOrNull()
        // A method with no zone list is kept, and one with a list is kept when it shares an id
        // with ids; for example, ids [a, b] keeps [b, c] and drops [c].
        methods = (answer as? Resource.Success)?.data.orEmpty()
            .filter { method -> method.canBeUsedOnCzid?.any { it in ids } ?: true }
        // The default method wins, else the first one; with no methods nothing is selected and
        // onTokenSelected is not called.
        val first = methods.firstOrNull { it.isDefault } ?: methods.firstOrNull()
        if (first != null) {
            selected = PaymentMethodToken(first.token)
            onTokenSelected(selected)
        }
    }
    FlowRow(modifier, horizontalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.small)) {
        methods.forEach { method ->
            FilterChip(
                selected = selected.value == method.token,
                enabled = isEnabled,
                onClick = {
                    selected = PaymentMethodToken(method.token)
                    onTokenSelected(selected)
                    onDispatch()
                },
                label = { Text(method.label()) },
            )
        }
    }
}

private fun PaymentMethod.label(): String = when (this) {
    is PaymentMethod.CreditCard -> maskedNumber.ifBlank { "•••• $last4" }
    is PaymentMethod.Paypal -> email
    is PaymentMethod.ZoneCard -> cardNumber
    is PaymentMethod.TransportCard -> cardNumber
    else -> cardType
}
