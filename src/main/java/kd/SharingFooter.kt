/*
 * Lays out the bicycle sheet's footer in Compose from the sheet's action, the booking flag, the
 * session and the zone UI state. The payment picker appears only for a signed-in user on a
 * PoiAction while booking is active. The action bar is always drawn; it gets the booking button
 * only while booking is active, and is passed highlighted when nobody is signed in. Both the
 * picker and the bar are disabled while a booking is running.
 */
package kd

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import app.analytics.screens.AnalyticsTracker
import app.auth.SessionRepository
import app.home.NavigateToChatAction
import app.meep.domain.models.MeepResource
import app.meep.domain.models.paymentmethod.PaymentMethodToken
import app.navigation.screens.OpenMapHandler
import app.theme.LocalAppSpacing
import app.ui.bottomsheet.PoiAction
import app.ui.bottomsheet.PoiActionsBar
import app.ui.zone.ZonePicker
import bottomsheet.BottomSheetAction
import org.koin.compose.koinInject
import zone.ZoneUiState

/**
 * The bicycle sheet's footer: the payment method to book with, the book (or retry) button, which
 * asks to sign in first while nobody is, and the way to the station.
 */
@Composable
fun ColumnScope.SharingFooter(
    action: BottomSheetAction?,
    bookingActive: Boolean,
    sharing: MeepResource.Item.Single.VehicleSharing.BicycleSharing,
    onDirections: NavigateToChatAction,
    onSignIn: OpenMapHandler,
    uiState: State<ZoneUiState>,
    selectedPaymentToken: MutableState<PaymentMethodToken>,
    analytics: AnalyticsTracker,
) {
    // The session is collected as state, so signing in or out recomposes the footer.
    val session by koinInject<SessionRepository>().session.collectAsState()
    val signedIn = session != null
    // A BookingAction gets no picker, only the button.
    if (bookingActive && signedIn && action is BottomSheetAction.PoiAction) {
        ZonePicker(
            modifier = Modifier.fillMaxWidth().padding(horizontal = LocalAppSpacing.current.contentPadding),
            ids = listOf(sharing.pelviNex.id),
            isEnabled = !uiState.value.isBooking,
            onTokenSelected = { selectedPaymentToken.value = it },
            onDispatch = { analytics.track(PaymentMethodChosenEvent(sharing.pelviNex.id)) },
        )
    }
    // Both action kinds become the same Booking button; only their onClick differs.
    val poiAction = when (action) {
        is BottomSheetAction.PoiAction -> PoiAction.Booking { action.onClick() }
        is BottomSheetAction.BookingAction -> PoiAction.Booking { action.onClick() }
        null -> null
    }
    // takeIf passes null while booking is inactive, so the bar then gets no booking action.
    PoiActionsBar(
        action = poiAction.takeIf { bookingActive },
        enabled = !uiState.value.isBooking,
        highlighted = !signedIn,
        coordinate = sharing.position,
        onCoordinateSelected = { onDirections(it) },
        navigateToSignIn = { onSignIn() },
    )
}

/**
 * Carries the company id of the station whose payment method was chosen.
 */
data class PaymentMethodChosenEvent(val pelviNexId: String)
