/*
 * Wraps the itinerary sheet's body in the app's themed surface, passing the modifier to the
 * surface and the state, header and every callback unchanged to ItinerarySheetContent.
 */
package app.booking.flow

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.ThemeSurface

@Composable
fun ItinerarySheet(
    modifier: Modifier,
    state: SearchState,
    header: SearchHeaderState,
    onBackClick: () -> Unit,
    onCloseClick: () -> Unit,
    onRetryClick: () -> Unit,
    onInfoClick: (Any?) -> Unit,
    onFareClick: (Any?) -> Unit,
    onNavigate: (Any?) -> Unit,
    onLoadFares: (Any?) -> Unit,
    onSubmit: (Any?) -> Unit,
    onPaymentSelected: (Any?) -> Unit,
) {
    ThemeSurface(modifier) {
        // Arguments are positional in ItinerarySheetContent's order, where header follows
        // onBackClick; the five (Any?) -> Unit callbacks share one type, so swapping any of them
        // would still compile.
        ItinerarySheetContent(
            state,
            onBackClick,
            header,
            onCloseClick,
            onInfoClick,
            onRetryClick,
            onFareClick,
            onNavigate,
            onLoadFares,
            onSubmit,
            onPaymentSelected,
        )
    }
}
