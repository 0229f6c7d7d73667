/*
 * Exposes the booking screen as a composable that passes its selection and callbacks unchanged to
 * CheckoutForm.
 */
package shuttle.ui

import androidx.compose.runtime.Composable
import checkout.CheckoutSelection

@Composable
fun BookingContent(
    selection: CheckoutSelection,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    onSelect: (CheckoutSelection) -> Unit,
    onDateChanged: DateTimeCallback,
) = CheckoutForm(selection, onConfirm, onDismiss, onSelect, onDateChanged)
