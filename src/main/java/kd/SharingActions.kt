/*
 * Holds the bicycle sheet's callbacks as classes that can be passed around like lambdas. Each
 * records an analytics event if it has one, then calls the ZoneViewModel or sets the shared
 * sharingUiState that decides which dialog shows. The suspend lambdas react to state: the
 * promotion check raises a notice from the estimate, and the result handler turns a SharingEffect
 * into the booked trip or a dialog. Every dialog action closes its dialog by setting
 * ResetStateAction.
 */
package kd

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.analytics.screens.AnalyticsTracker
import app.errors.ErrorMessages
import app.meep.common.R
import app.meep.domain.models.MeepResource
import app.meep.domain.models.paymentmethod.PaymentMethodToken
import app.meep.common.models.toHuman
import app.meep.domain.models.promotions.PromotionDiscount
import app.meep.domain.models.reserve.getPelviNexLegReserveNotNull
import app.navigation.screens.LockHandler
import app.navigation.screens.OpenMapHandler
import app.navigation.screens.UnlockHandler
import app.location.UserLocationProvider
import estimation.EstimationState
import kotlinx.coroutines.CoroutineScope
import zone.SharingEffect
import zone.ZoneViewModel

/**
 * Short name for the bicycle station resource that the booking actions take.
 */
private typealias BicycleSharing = MeepResource.Item.Single.VehicleSharing.BicycleSharing

/** Books the station's bicycle once its company zone has answered. */
class LoadedZoneAction(
    private val analytics: AnalyticsTracker,
    private val sharing: BicycleSharing,
    private val viewModel: ZoneViewModel,
    private val paymentToken: State<PaymentMethodToken>,
) : () -> Unit {
    override fun invoke() {
        analytics.track(BookBicycleEvent(sharing.pelviNex.id))
        // The token is read at tap time, so the booking uses the payment method picked last.
        viewModel.book(sharing, paymentToken.value.value)
    }
}

/** Asks the company zone again after it failed. */
class ZoneErrorAction(
    private val analytics: AnalyticsTracker,
    private val sharing: BicycleSharing,
    private val viewModel: ZoneViewModel,
) : () -> Unit {
    override fun invoke() {
        analytics.track(RetryZoneEvent(sharing.pelviNex.id))
        // Retrying means selecting the same station again.
        viewModel.onSharingSelected(sharing)
    }
}

/**
 * Carries the company id of the station being booked.
 */
data class BookBicycleEvent(val pelviNexId: String)

data class RetryZoneEvent(val pelviNexId: String)

data object AddPaymentMethodEvent

data object CancelPaymentMethodEvent

data object ErrorConfirmEvent

/** Loads the estimate of the station shown. */
class ShareSuspendAction(
    private val viewModel: ZoneViewModel,
    private val sharing: BicycleSharing,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is not used; the call runs in the caller's coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope) = viewModel.onSharingSelected(sharing)
}

/** Shows the promotion of the estimated fare as a notice, once the estimate has one. */
class CheckPromotionSuspendLambda(
    private val estimationState: State<EstimationState>,
    private val sharingUiState: MutableState<SharingUiState>,
    private val context: Context,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A promotion on the fare and hasPromotion must both hold, or nothing is shown.
        val promotion = estimationState.value.estimation?.fare?.promotion ?: return
        if (!estimationState.value.hasPromotion) return
        // The discount text depends on the kind. An amount goes through toHuman, a percent is
        // truncated (12.7 shows as "12%"), and an unknown discount shows its raw value.
        val discount = when (promotion) {
            is PromotionDiscount.Amount -> promotion.fare.price.toHuman()
            is PromotionDiscount.Percent -> "${promotion.percentage.toInt()}%"
            is PromotionDiscount.Unknown -> promotion.value.toString()
        }
        // Assigning the state replaces any dialog already showing.
        sharingUiState.value = SharingUiState.Notice(
            NoticeInfo(
                context.getString(R.string.sharing_promotion_title),
                context.getString(R.string.sharing_promotion_description, discount),
            ),
        )
    }
}

/** Follows what booking gave: the trip of the reserve's company-zone leg, the payment-method dialog or the error dialog. */
class ResultHandlerSuspendLambda(
    private val context: Context,
    private val openApp: UserLocationProvider,
    private val signIn: OpenMapHandler,
    private val sharingUiState: MutableState<SharingUiState>,
    private val onBooked: UnlockHandler,
) : suspend (CoroutineScope, SharingEffect) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, effect: SharingEffect) {
        // When getPelviNexLegReserveNotNull finds nothing, onBooked is not called.
        // PaymentMethodNotFound and Failed each replace the current dialog.
        when (effect) {
            is SharingEffect.Booked -> getPelviNexLegReserveNotNull(effect.reserve)?.let { onBooked(it.token) }
            SharingEffect.PaymentMethodNotFound -> sharingUiState.value = SharingUiState.PaymentMethodNotFound
            is SharingEffect.Failed -> sharingUiState.value = SharingUiState.Error(
                context.getString(R.string.sharing_error_title),
                ErrorMessages.getMessage(effect.error, context),
            )
        }
    }
}

/**
 * Closes the promotion notice. Dismissing and confirming both only clear the dialog.
 */
class NoticeDismissAction(
    private val viewModel: ZoneViewModel,
    private val dialog: SharingUiState.Notice,
    private val sharingUiState: MutableState<SharingUiState>,
) : () -> Unit {
    override fun invoke() {
        sharingUiState.value = SharingUiState.ResetStateAction
    }
}

class NoticeConfirmAction(
    private val viewModel: ZoneViewModel,
    private val dialog: SharingUiState.Notice,
    private val sharingUiState: MutableState<SharingUiState>,
) : () -> Unit {
    override fun invoke() {
        sharingUiState.value = SharingUiState.ResetStateAction
    }
}

/** Goes to the payment methods to add one. */
class AddPaymentMethodAction(
    private val analytics: AnalyticsTracker,
    private val openPaymentMethods: LockHandler,
    private val sharingUiState: MutableState<SharingUiState>,
) : () -> Unit {
    override fun invoke() {
        analytics.track(AddPaymentMethodEvent)
        // The dialog is cleared before leaving, so it is gone on return from the payment methods.
        sharingUiState.value = SharingUiState.ResetStateAction
        openPaymentMethods()
    }
}

/**
 * Clears the payment-method dialog after recording the cancel.
 */
class CancelPaymentMethodAction(
    private val analytics: AnalyticsTracker,
    private val sharingUiState: MutableState<SharingUiState>,
) : () -> Unit {
    override fun invoke() {
        analytics.track(CancelPaymentMethodEvent)
        sharingUiState.value = SharingUiState.ResetStateAction
    }
}

/**
 * Closes the error dialog without an analytics event, unlike ErrorConfirmAction.
 */
class CloseErrorAction(private val sharingUiState: MutableState<SharingUiState>) : () -> Unit {
    override fun invoke() {
        sharingUiState.value = SharingUiState.ResetStateAction
    }
}

class ErrorConfirmAction(
    private val analytics: AnalyticsTracker,
    private val sharingUiState: MutableState<SharingUiState>,
) : () -> Unit {
    override fun invoke() {
        analytics.track(ErrorConfirmEvent)
        sharingUiState.value = SharingUiState.ResetStateAction
    }
}
