/*
 * Builds the confirmation sheet footer: a divider, a zone picker whose token choice is written
 * into caller-owned state, and a next button gated on both that choice and the booking.
 */
package app.booking.flow

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import app.meep.domain.models.pelviNex.PelviNexId
import app.meep.domain.models.paymentmethod.PaymentMethodToken

import buttons.PrimaryButton
import app.ui.spacer.AppDivider as SheetDivider
import app.ui.zone.ZonePicker
import app.theme.LocalAppSpacing

/**
 * Because the caller owns selectedTab, the chosen token persists across recompositions of this
 * lambda. PaymentMethodChange is wrapped in remember, so the picker keeps the same callback
 * object. Zone ids are unwrapped to raw values before reaching ZonePicker. Reading
 * selectedTab.value here makes the footer recompose and re-evaluate enabled whenever the choice
 * changes.
 */
fun SheetFooterLambda(
    state: SearchScreenState.Confirmation,
    onZoneClick: OnZoneClick,
    onContinue: OnFareChosenLambda,
    selectedTab: MutableState<PaymentMethodToken>,
): @Composable ColumnScope.() -> Unit = {
    SheetDivider()
    val selectorModifier = Modifier.padding(top = LocalAppSpacing.current.large)
    val companyZonesId: List<PelviNexId> = state.booking.companyZonesId
    val onPaymentMethodSelected = remember { PaymentMethodChange(selectedTab) }
    ZonePicker(
        selectorModifier,
        companyZonesId.map { it.value },
        true,
        onTokenSelected = onPaymentMethodSelected,
        onDispatch = onZoneClick,
    )
    val buttonModifier = Modifier
        .fillMaxWidth()
        .padding(LocalAppSpacing.current.large)
    val text = stringResource(id = R.string.text_common_next)
    // Continuing needs a valid booking and a chosen payment method
    val enabled = state.canConfirm() && selectedTab.value.isNotBlank()
    PrimaryButton(
        buttonModifier,
        text,
        onContinue,
        isLoading = state.isLoading,
        enabled = enabled,
    )
}
