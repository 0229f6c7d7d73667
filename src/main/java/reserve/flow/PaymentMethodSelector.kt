/*
 * Wraps ZonePicker so the user can pick a payment method for the given vehicle. The picked token
 * flows back into selectedToken through TokenSelectionHandler, and dispatches are tracked through
 * DispatchEventAction.
 */
package reserve.flow

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.analytics.screens.AnalyticsTracker
import app.meep.domain.models.MeepResource.Item.Single.VehicleSharing.Sharing
import app.meep.domain.models.paymentmethod.PaymentMethodToken
import app.ui.bottomsheet.PoiAction
import app.ui.zone.ZonePicker

@Composable
internal fun PaymentMethodSelector(
    modifier: Modifier,
    uiState: PoiAction?,
    isEnabled: Boolean,
    vehicle: Sharing,
    selectedToken: MutableState<PaymentMethodToken>,
    eventHandler: AnalyticsTracker,
) {
    // Follows the same rule as the footer's actionEnabled argument: there must be a UI action, and
    // the caller must allow it.
    val isTokenEnabled = uiState != null && isEnabled
    // remember keeps a single TokenSelectionHandler across recompositions, bound to the first
    // selectedToken received, whereas DispatchEventAction is rebuilt on every call.
    ZonePicker(
        modifier = modifier,
        ids = listOf(vehicle.pelviNex.id),
        isEnabled = isTokenEnabled,
        onTokenSelected = remember { TokenSelectionHandler(selectedToken) },
        onDispatch = DispatchEventAction(eventHandler),
    )
}
