/*
 * Hosts a Compose screen of the user's payment methods. It holds PaymentMethodsScreen and, drawn
 * with it, a local list with set-default and delete buttons, a snackbar host and two dialogs. The
 * list groups methods under each card's zone payment method and keeps only those usable in the
 * argument zones. A delete first goes to DeleteStateHolder; the confirm dialog shows while the
 * holder has a method, and only its confirm calls the view model. Closing runs onClose, which pops
 * this fragment when showOver added it.
 */
package payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.analytics.screens.AnalyticsTracker
import app.common.R
import app.common.mycard.ui.model.localizedTitle
import app.common.mycard.ui.model.toUi
import app.meep.common.models.cards.toPaymentMethodView
import app.meep.domain.models.paymentmethod.PaymentMethod
import app.theme.AppTheme
import form.FormState
import navigation.NavigationCallbacks
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import paymentmethods.PaymentMethodListState
import paymentmethods.PaymentMethodListViewModel
import paymentmethods.PaymentMethodsScreen
import stateholders.DeleteStateHolder
import stateholders.PaymentMethodsStateHolder
import stateholders.ZoneChangeStateHolder

/**
 * The user's payment methods in the current zone, on [PaymentMethodsScreen]: make one the default,
 * delete one (after asking), and the zone-change notice. Only methods usable in the given company
 * zones show, all where none are given.
 */
class PaymentMethodListFragment : Fragment() {

    /** Runs when the user closes the list; by default the list leaves its back stack. */
    var onClose: () -> Unit = { parentFragmentManager.popBackStack() }

    /**
     * Koin's viewModel delegate scopes it to this fragment.
     */
    private val viewModel: PaymentMethodListViewModel by viewModel()

    private val analytics: AnalyticsTracker by inject()

    /**
     * The content is composed into a ComposeView made in code. The arguments must be set, because
     * requireArguments throws otherwise.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Read once when the view is made; a null list means no zone filter.
            val locationIds = requireArguments().getStringArrayList(ARG_LOCATION_IDS)
            val closeOnSelection = requireArguments().getBoolean(ARG_CLOSE_ON_SELECTION)
            setContent {
                AppTheme {
                    // remember keeps these holders across recompositions, so a pending delete or
                    // an open dialog survives a state update.
                    val snackbars = remember { FormState() }
                    val paymentMethods = remember { PaymentMethodsStateHolder() }
                    val zoneChange = remember { ZoneChangeStateHolder() }
                    val delete = remember { DeleteStateHolder() }
                    // Each new view model state recomposes both PaymentMethodsScreen and the local
                    // list.
                    val state by viewModel.state.collectAsState()
                    // The zone-change and error callbacks are empty; the zone-change dialog is
                    // drawn below from zoneChange instead. A selection closes the list only when
                    // closeOnSelection was set.
                    PaymentMethodsScreen(
                        viewModel = viewModel,
                        analytics = analytics,
                        snackbarsHostState = snackbars,
                        paymentMethodsStateHolder = paymentMethods,
                        zoneChangeStateHolder = zoneChange,
                        deleteStateHolder = delete,
                        showZoneChangeDialog = {},
                        paymentMethodDeleteError = {},
                        paymentMethodSetAsDefaultError = {},
                        navigationCallbacks = NavigationCallbacks(
                            onPaymentMethodSelected = { if (closeOnSelection) onClose() },
                            onClose = { onClose() },
                        ),
                    )
                    // The surface color paints behind the list and the snackbar host.
                    Box(Modifier.background(MaterialTheme.colorScheme.surface)) {
                        PaymentMethodList(
                            state = state,
                            usableIn = locationIds,
                            onSetDefault = viewModel::setDefaultPaymentMethod,
                            onDelete = delete::ask,
                            onRetry = viewModel::refresh,
                            onClose = { onClose() },
                        )
                        // Aligned to the bottom of the box holding the list.
                        SnackbarHost(snackbars.snackbarHostState, Modifier.align(Alignment.BottomCenter))
                    }
                    // Shows while the delete holder has a method waiting; only Confirm deletes it.
                    delete.pendingConfirmation?.let { method ->
                        ConfirmDelete(method, onConfirm = { viewModel.deletePaymentMethod(method) }, onDismiss = delete::dismiss)
                    }
                    // Closing the dialog either way, with OK or by dismissing it, calls
                    // zoneChange.dismiss.
                    if (zoneChange.isDialogVisible) {
                        AlertDialog(
                            onDismissRequest = zoneChange::dismiss,
                            confirmButton = { TextButton(zoneChange::dismiss) { Text(stringResource(R.string.payment_methods_ok)) } },
                            title = { Text(stringResource(R.string.payment_methods_zone_changed_title)) },
                            text = { Text(stringResource(R.string.payment_methods_zone_changed_message)) },
                        )
                    }
                }
            }
        }

    /** Shows the list over [activity]'s content, on its back stack. */
    fun showOver(activity: FragmentActivity) {
        // Added over android.R.id.content with TAG as both the fragment tag and the back stack
        // name, so Back or the default onClose removes it again.
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, this, TAG)
            .addToBackStack(TAG)
            .commit()
    }

    companion object {
        const val TAG = "paymentMethods"
        private const val ARG_LOCATION_IDS = "locationIds"
        private const val ARG_TRANSPORT_MODES = "transportModes"
        private const val ARG_CLOSE_ON_SELECTION = "closeOnSelection"

        /**
         * [locationIds]: the company zones the trip runs in (null: any); [closeOnSelection]: the
         * list closes once the user has made a method the default.
         */
        fun newInstance(locationIds: List<String>?, transportModes: List<String>, closeOnSelection: Boolean) =
            PaymentMethodListFragment().apply {
                // A null locationIds stays null in the bundle and reads back as null, so every
                // method shows.
                arguments = bundleOf(
                    ARG_LOCATION_IDS to locationIds?.let(::ArrayList),
                    ARG_TRANSPORT_MODES to ArrayList(transportModes),
                    ARG_CLOSE_ON_SELECTION to closeOnSelection,
                )
            }
    }
}

/** Whether the method can pay in one of [locationIds]; every method can where none are given. */
internal fun PaymentMethod.isUsableIn(locationIds: List<String>?): Boolean =
    locationIds == null || canBeUsedOnCzid == null || canBeUsedOnCzid!!.any { it in locationIds }

/**
 * Loading with nothing loaded shows a spinner. An error shows its message and a retry. No usable
 * method shows the empty text. Otherwise each zone group with usable methods shows its title and
 * its rows.
 */
@Composable
private fun PaymentMethodList(
    state: PaymentMethodListState,
    usableIn: List<String>?,
    onSetDefault: (PaymentMethod) -> Unit,
    onDelete: (PaymentMethod) -> Unit,
    onRetry: () -> Unit,
    onClose: () -> Unit,
) {
    // Needed for the localized names, which take a Context.
    val context = LocalContext.current
    Column(
        Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.payment_methods_title), Modifier.weight(1f), style = MaterialTheme.typography.titleLarge)
            TextButton(onClose) { Text(stringResource(R.string.payment_methods_close)) }
        }
        // One pair per card: its zone payment method and those of its user methods usable in
        // usableIn.
        val groups = state.cards.map { it.zonePaymentMethod to it.userPaymentMethods.filter { m -> m.isUsableIn(usableIn) } }
        when {
            // A reload with cards already loaded falls through and keeps showing them.
            state.isLoadingPaymentMethods && state.cards.isEmpty() -> CircularProgressIndicator()
            // Checked before the list, so an error hides loaded methods; a null message shows the
            // generic error text.
            state.error != null -> {
                Text(state.error.message ?: stringResource(R.string.snackbar_generic_error))
                TextButton(onRetry) { Text(stringResource(R.string.payment_methods_retry)) }
            }
            // Also true with no cards at all, since all() on an empty list is true.
            groups.all { it.second.isEmpty() } -> Text(stringResource(R.string.payment_methods_empty))
            else -> groups.filter { it.second.isNotEmpty() }.forEach { (zonePaymentMethod, methods) ->
                Text(zonePaymentMethod.toUi().localizedTitle(context), style = MaterialTheme.typography.titleMedium)
                // Rows keep the order the cards give.
                methods.forEach { method ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Column(Modifier.weight(1f)) {
                            Text(method.toPaymentMethodView().localizedName(context))
                            if (method.isDefault) Text(stringResource(R.string.payment_methods_default), style = MaterialTheme.typography.labelMedium)
                        }
                        // Only methods that are not the default offer set-default.
                        if (!method.isDefault) {
                            // While the state is busy, set-default and delete are disabled.
                            TextButton({ onSetDefault(method) }, enabled = !state.isBusy) {
                                Text(stringResource(R.string.payment_methods_set_default))
                            }
                        }
                        // Asks first: the method goes to the delete holder, and the confirm dialog
                        // does the delete.
                        TextButton({ onDelete(method) }, enabled = !state.isBusy) { Text(stringResource(R.string.payment_methods_delete)) }
                    }
                }
            }
        }
    }
}

/**
 * Asks before deleting one method and names it; dismissing changes nothing here.
 */
@Composable
private fun ConfirmDelete(method: PaymentMethod, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    // The method's localized name fills the dialog message.
    val name = method.toPaymentMethodView().localizedName(LocalContext.current)
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onConfirm) { Text(stringResource(R.string.payment_methods_delete)) } },
        dismissButton = { TextButton(onDismiss) { Text(stringResource(R.string.payment_methods_cancel)) } },
        title = { Text(stringResource(R.string.payment_methods_delete_title)) },
        text = { Text(stringResource(R.string.payment_methods_delete_message, name)) },
    )
}
