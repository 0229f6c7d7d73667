/*
 * Loads the user's default payment method for a set of company zones through an injected use case
 * and shows it as tappable text. An effect keyed on the zone list stores the method, marks the
 * load done, and then notifies the caller, in that order. Until the load finishes, only the
 * optional title shows.
 */
package app.ui.payment

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.common.R
import app.meep.domain.common.state.Resource
import app.meep.domain.models.paymentmethod.PaymentMethod
import app.theme.LocalAppSpacing
import kotlinx.coroutines.flow.lastOrNull
import org.koin.compose.koinInject
import payment.FindDefaultUserPaymentMethodUseCase
import text.BodyText
import text.TitleText

/**
 * The payment method a booking in [companyZonesId] is paid with: the user's default one usable
 * there, or a notice that there is none; tapping it chooses it.
 */
@Composable
fun PaymentMethodSelector(
    companyZonesId: List<String>,
    showTitle: Boolean,
    onPaymentMethodSelected: (PaymentMethod) -> Unit,
    onPaymentMethodsLoaded: () -> Unit,
) {
    val findDefault: FindDefaultUserPaymentMethodUseCase = koinInject()
    var method by remember { mutableStateOf<PaymentMethod?>(null) }
    var loaded by remember { mutableStateOf(false) }
    LaunchedEffect(companyZonesId) {
        // lastOrNull waits for the flow to complete and keeps only its final value. A result that
        // is not a Success, or an empty flow, leaves the method null.
        method = (findDefault(companyZonesId).lastOrNull() as? Resource.Success)?.data
        // loaded is not reset when the zones change, so after the first load the no-method notice
        // can show while a later load runs.
        loaded = true
        onPaymentMethodsLoaded()
    }
    Column(Modifier.fillMaxWidth().padding(LocalAppSpacing.current.medium)) {
        if (showTitle) TitleText(stringResource(R.string.itinerary_payment_method))
        // Copied into a local value so the non-null smart cast also holds inside the click lambda.
        val chosen = method
        when {
            // A found method takes precedence over the notice, and a tap hands that method to the
            // caller.
            chosen != null -> BodyText(chosen.label(), Modifier.clickable { onPaymentMethodSelected(chosen) })
            loaded -> BodyText(stringResource(R.string.booking_payment_method_required))
        }
    }
}

/**
 * Credit cards show their type and last four digits after masking dots; other methods show
 * cardType alone.
 */
private fun PaymentMethod.label(): String = when (this) {
    is PaymentMethod.CreditCard -> "$cardType •••• $last4"
    else -> cardType
}
