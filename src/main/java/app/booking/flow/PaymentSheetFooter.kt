/*
 * Draws the payment part of the itinerary sheet: a divider, a payment method picker, then a row
 * with a next button and an add-method button. The chosen token lives in a MutableState owned by
 * the caller. The picker writes to it through SelectPaymentTokenAction, and the next button reads
 * it to decide whether it is enabled. Both buttons show their loading state while the search
 * result is loading.
 */
package app.booking.flow

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.meep.domain.models.paymentmethod.PaymentMethodToken
import app.ui.zone.ZonePicker as PaymentMethodSection
import app.theme.LocalAppSpacing
import app.ui.buttons.SecondaryButton as SecondaryActionButton
import app.ui.spacer.AppDivider
import buttons.PrimaryButton as ActionButton

class PaymentSheetFooter(
    private val viewModelState: SearchState.SearchResult,
    private val navigator: NavigateCallback,
    private val selectedToken: MutableState<PaymentMethodToken>,
    private val onSelectToken: LaunchLoadFaresAction,
    private val onAddMethod: OnSubmitLambda,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        // Spacing is read once here and reused for the column's bottom padding, its gaps and the
        // row's padding.
        val spacing = LocalAppSpacing.current
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = spacing.medium),
            verticalArrangement = Arrangement.spacedBy(spacing.medium),
        ) {
            AppDivider()
            // The picker gets the itinerary's company zone ids and is enabled only when the
            // itinerary needs a payment method.
            PaymentMethodSection(
                modifier = Modifier.fillMaxWidth(),
                ids = viewModelState.itinerary.companyZonesId,
                isEnabled = viewModelState.itinerary.paymentMethodNeeded,
                onTokenSelected = remember { SelectPaymentTokenAction(selectedToken) },
                onDispatch = navigator,
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = spacing.medium),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Both buttons take weight 1f, so the row is split evenly. The start padding on
                // the second button is the gap between them.
                // Only enabled once a payment method has been picked
                SecondaryActionButton(
                    modifier = Modifier.weight(1f),
                    text = stringResource(R.string.common_next),
                    onClick = onSelectToken,
                    isLoading = viewModelState.isLoading,
                    enabled = selectedToken.value.isNotBlank(),
                )
                // Example: with a 360-wide row and a medium spacing of 16, the horizontal padding
                // leaves 328, so each button gets 164, and this one keeps 148 inside its start
                // padding.
                ActionButton(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = spacing.medium),
                    text = stringResource(R.string.payment_add_method),
                    onClick = onAddMethod,
                    isLoading = viewModelState.isLoading,
                )
            }
        }
    }
}
