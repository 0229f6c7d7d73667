package app.realtime.viewmodel

import a0.l_2
import a0.u0_2
import analytics.Analytics
import android.content.Context
import app.meep.common.models.locale.getCurrentLocale
import app.meep.domain.models.pelviNex.PelviNexId
import app.meep.domain.models.pelviNex.TransportMode
import callbacks.TripCallbacks
import composeutil.ComposerGroups
import dialog.Dialogs
import kotlin.jvm.internal.Ref
import util.ErrorMessages
import w.d_2 as AnimatedContentScope

/** Shows the dialog that belongs to the current [TripState]; the hidden state shows nothing. */
class TripStateContentLambda(
    val context: Context,
    val callbacks: TripCallbacks,
    val state: u0_2<TripState>,
    val viewModel: ReserveViewModel,
    val analytics: Analytics,
    val intRef: Ref.IntRef,
    val pelviNexIdRef: Ref.ObjectRef<PelviNexId>,
    val transportModeRef: Ref.ObjectRef<TransportMode>
) : Function4<AnimatedContentScope, TripState, l_2, Int, Unit> {

    /**
     * Every composer.L call in a branch is paired with a composer.D before the branch ends; keep
     * that pairing and the distinct keys when changing a branch.
     */
    override fun invoke(scope: AnimatedContentScope, targetState: TripState, composer: l_2, changed: Int) {
        // Values read back are compared to this marker by identity (===), not equality.
        val empty = l_2.a_2.a
        if (targetState is TripState.Loading) {
            composer.L(1960036907)
            val title = Q0.d_2.b(composer, 2131952760)
            val message = ErrorMessages.toMessage(targetState.error, context)
            val confirmText = Q0.d_2.b(composer, 2131953069)
            val dismissText = Q0.d_2.b(composer, 2131951880)
            composer.L(-2014976803)
            // Loading is the only branch whose dismiss lambdas are rebuilt when
            // composer.K(callbacks) is true, because they capture `callbacks`. The other branches'
            // stored lambdas capture only `state` and are built only when the marker is read back.
            val callbacksChanged = composer.K(callbacks)
            var onDismissRequest = composer.g()
            if (callbacksChanged || onDismissRequest === empty) {
                onDismissRequest = LoadingDismissRequestLambda(callbacks, state)
                composer.E(onDismissRequest)
            }
            val onDismissRequestAction = onDismissRequest as () -> Unit
            composer.D()
            // Confirm lambdas that capture viewModel or targetState are built on every call, not
            // stored.
            val onConfirm = LoadingConfirmLambda(viewModel, state)
            composer.L(-2014959427)
            val callbacksChangedAgain = composer.K(callbacks)
            var onDismiss = composer.g()
            if (callbacksChangedAgain || onDismiss === empty) {
                onDismiss = LoadingDismissLambda(callbacks, state)
                composer.E(onDismiss)
            }
            val onDismissAction = onDismiss as () -> Unit
            composer.D()
            // Loading shows its error through ErrorMessages, like ReservationBlock; the other
            // branches use fixed resource text.
            Dialogs.ConfirmationDialog(
                null, title, message, null, null, null, false, false, false, false, false, confirmText, dismissText,
                onDismissRequestAction, onConfirm, onDismissAction, composer, 0, 0, 2041
            )
            composer.D()
        } else if (targetState is TripState.RunningTrip) {
            composer.L(1961020196)
            val title = Q0.d_2.b(composer, 2131952990)
            val message = Q0.d_2.b(composer, 2131952987)
            val confirmText = Q0.d_2.b(composer, 2131952988)
            val dismissText = Q0.d_2.b(composer, 2131952989)
            composer.L(-2014913812)
            var onDismissRequest = composer.g()
            if (onDismissRequest === empty) {
                onDismissRequest = RunningTripDismissRequestLambda(state)
                composer.E(onDismissRequest)
            }
            val onDismissRequestAction = onDismissRequest as () -> Unit
            composer.D()
            val onConfirm = RunningTripConfirmLambda(viewModel, targetState, state)
            composer.L(-2014901172)
            var onDismiss = composer.g()
            if (onDismiss === empty) {
                onDismiss = ClearSnackbarLambda(state)
                composer.E(onDismiss)
            }
            val onDismissAction = onDismiss as () -> Unit
            composer.D()
            Dialogs.ConfirmationDialog(
                null, title, message, null, null, null, false, false, false, false, false, confirmText, dismissText,
                onDismissRequestAction, onConfirm, onDismissAction, composer, 0, 199680, 2041
            )
            composer.D()
        } else if (targetState is TripState.ReviewOnly) {
            composer.L(1962784716)
            val wasStartedByCurrentUser = targetState.wasStartedByCurrentUser
            // The flag picks title, confirm and dismiss text together; switching one without the
            // others would mix the two dialog variants.
            val title = Q0.d_2.b(composer, if (wasStartedByCurrentUser) 2131952994 else 2131951989)
            val startedMessage = Q0.d_2.b(composer, 2131952991)
            // The body text appears only when the trip was started by the current user; otherwise
            // the dialog gets a null message.
            val message = if (!wasStartedByCurrentUser) null else startedMessage
            val confirmText = Q0.d_2.b(composer, if (wasStartedByCurrentUser) 2131952992 else 2131953516)
            val dismissText = Q0.d_2.b(composer, if (wasStartedByCurrentUser) 2131952993 else 2131952712)
            composer.L(-2014870068)
            var onDismissRequest = composer.g()
            if (onDismissRequest === empty) {
                onDismissRequest = DismissSnackbarLambda(state)
                composer.E(onDismissRequest)
            }
            val onDismissRequestAction = onDismissRequest as () -> Unit
            composer.D()
            // Both buttons share the same refs, so confirm and dismiss report the same zone, mode
            // and count.
            val onConfirm = ConfirmCancelLambda(analytics, intRef, pelviNexIdRef, transportModeRef, viewModel, state)
            Dialogs.ConfirmationDialog(
                null, title, message, null, null, null, false, false, false, false, false, confirmText, dismissText,
                onDismissRequestAction, onConfirm,
                ReviewOnlyDismissLambda(analytics, intRef, pelviNexIdRef, transportModeRef, state),
                composer, 0, 3072, 2041
            )
            composer.D()
        } else if (targetState is TripState.Cancelled) {
            composer.L(1965713875)
            val title = Q0.d_2.b(composer, 2131953013)
            val message = Q0.d_2.b(composer, 2131953012)
            val confirmText = Q0.d_2.b(composer, 2131953454)
            composer.L(-2014777748)
            var onDismissRequest = composer.g()
            if (onDismissRequest === empty) {
                onDismissRequest = CancelledDismissRequestLambda(state)
                composer.E(onDismissRequest)
            }
            val onDismissRequestAction = onDismissRequest as () -> Unit
            // Read with its own key inside the group opened above. That group is closed only after
            // both lambdas are read.
            var onConfirm = ComposerGroups.nextRememberedValue(composer, -2014775028)
            if (onConfirm === empty) {
                onConfirm = CancelledConfirmLambda(state)
                composer.E(onConfirm)
            }
            val onConfirmAction = onConfirm as () -> Unit
            composer.D()
            // Cancelled has a single button: dismissText and the dismiss action are null.
            Dialogs.ConfirmationDialog(
                null, title, message, null, null, null, false, false, false, false, false, confirmText, null,
                onDismissRequestAction, onConfirmAction, null, composer, 0, 27648, 38905
            )
            composer.D()
        } else if (targetState is TripState.ReservationBlock) {
            composer.L(1966631816)
            val title = Q0.d_2.b(composer, 2131953250)
            val message = ErrorMessages.toMessage(targetState.error, context)
            val confirmText = Q0.d_2.b(composer, 2131951988)
            val dismissText = Q0.d_2.b(composer, 2131951880)
            composer.L(-2014763636)
            var onDismissRequest = composer.g()
            if (onDismissRequest === empty) {
                onDismissRequest = ReservationBlockDismissRequestLambda(state)
                composer.E(onDismissRequest)
            }
            val onDismissRequestAction = onDismissRequest as () -> Unit
            composer.D()
            val onConfirm = ReservationBlockConfirmLambda(viewModel, state)
            composer.L(-2014749044)
            var onDismiss = composer.g()
            if (onDismiss === empty) {
                onDismiss = ReservationBlockDismissLambda(state)
                composer.E(onDismiss)
            }
            val onDismissAction = onDismiss as () -> Unit
            composer.D()
            Dialogs.ConfirmationDialog(
                null, title, message, null, null, null, false, false, false, false, false, confirmText, dismissText,
                onDismissRequestAction, onConfirm, onDismissAction, composer, 0, 199680, 2041
            )
            composer.D()
        } else if (targetState is TripState.IAmHere) {
            composer.L(1967431151)
            val title = Q0.d_2.b(composer, 2131953425)
            val message = Q0.d_2.b(composer, 2131953424)
            val confirmText = Q0.d_2.b(composer, 2131952728)
            val dismissText = Q0.d_2.b(composer, 2131951880)
            composer.L(-2014736980)
            var onDismissRequest = composer.g()
            if (onDismissRequest === empty) {
                onDismissRequest = IAmHereDismissRequestLambda(state)
                composer.E(onDismissRequest)
            }
            val onDismissRequestAction = onDismissRequest as () -> Unit
            // IAmHere stores all three lambdas, since each captures only `state`.
            var onConfirm = ComposerGroups.nextRememberedValue(composer, -2014728244)
            if (onConfirm === empty) {
                onConfirm = IAmHereConfirmLambda(state)
                composer.E(onConfirm)
            }
            val onConfirmAction = onConfirm as () -> Unit
            var onDismiss = ComposerGroups.nextRememberedValue(composer, -2014725460)
            if (onDismiss === empty) {
                onDismiss = IAmHereDismissLambda(state)
                composer.E(onDismiss)
            }
            val onDismissAction = onDismiss as () -> Unit
            composer.D()
            Dialogs.ConfirmationDialog(
                null, title, message, null, null, null, false, false, false, false, false, confirmText, dismissText,
                onDismissRequestAction, onConfirmAction, onDismissAction, composer, 0, 224256, 2041
            )
            composer.D()
        } else if (targetState is TripState.PayFirst) {
            composer.L(1968186032)
            val title = Q0.d_2.b(composer, 2131953098)
            // The fee is formatted with two decimals in the current locale, e.g. 3.5 becomes
            // "3.50", or "3,50" where a comma is the decimal separator.
            val currentLocale = getCurrentLocale()
            val fee = targetState.fee
            val message = Q0.d_2.a(
                2131953095,
                arrayOf<Any>(String.format(currentLocale, "%.2f", fee ?: 0)),
                composer
            )
            val confirmText = Q0.d_2.b(composer, 2131953096)
            val dismissText = Q0.d_2.b(composer, 2131953097)
            composer.L(-2014685268)
            var onDismissRequest = composer.g()
            if (onDismissRequest === empty) {
                onDismissRequest = PayFirstDismissRequestLambda(state)
                composer.E(onDismissRequest)
            }
            val onDismissRequestAction = onDismissRequest as () -> Unit
            composer.D()
            // Unlike the other confirm actions, this one receives viewModel and targetState but
            // not `state`.
            val onConfirm = PayFirstConfirmLambda(viewModel, targetState)
            composer.L(-2014687636)
            var onDismiss = composer.g()
            if (onDismiss === empty) {
                onDismiss = PayFirstDismissLambda(state)
                composer.E(onDismiss)
            }
            val onDismissAction = onDismiss as () -> Unit
            composer.D()
            Dialogs.ConfirmationDialog(
                null, title, message, null, null, null, false, false, false, false, false, confirmText, dismissText,
                onDismissRequestAction, onConfirm, onDismissAction, composer, 0, 199680, 2041
            )
            composer.D()
        } else if (targetState is TripState.ReserveOnlyConfirmation) {
            // ReserveOnlyConfirmation is the resting state every dismiss action returns to, so it
            // renders no dialog.
            composer.L(-2014681592)
            composer.D()
        } else {
            // Any other state also renders nothing, inside its own empty group.
            composer.L(1969393854)
            composer.D()
        }
    }
}
