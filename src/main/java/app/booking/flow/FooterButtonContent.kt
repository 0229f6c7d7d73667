/*
 * Draws the booking sheet's full-width footer button as a composable that takes a ColumnScope,
 * which it does not use. The button's enabled flag is read from the sheet controller at each
 * invocation, and a click goes straight to the given footer action.
 */
package app.booking.flow

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.padding
import app.theme.LocalAppSpacing
import buttons.ActionButton

class FooterButtonContent(
    private val sheetController: ItinerarySearchState.SheetController,
    private val footerAction: OnActionClick,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        // The padding comes from the spacing composition local, so it follows whatever spacing the
        // theme provides above this call.
        ActionButton(
            modifier = Modifier.fillMaxWidth().padding(LocalAppSpacing.current.spaceMedium),
            text = stringResource(R.string.booking_search_book_ticket),
            onClick = footerAction,
            enabled = sheetController.isEnabled,
        )
    }
}
