/*
 * Loads the user's payment methods through PaymentMethodListViewModel and turns each loaded state
 * into the view's PaymentMethodState, using the arguments. The result is mirrored in paymentState.
 * The view's state is set only once loading finishes. The methods are refreshed on each resume, so
 * returning from the list shows the new default.
 */
package payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.meep.common.models.cards.toPaymentMethodView
import app.meep.paymentMethods.ui.PaymentMethodView
import app.meep.paymentMethods.ui.PaymentMethodView.PaymentMethodState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import paymentmethods.PaymentMethodListState
import paymentmethods.PaymentMethodListViewModel

/**
 * The payment method a trip will be paid with, as a [PaymentMethodView]: the user's default where
 * it can pay in the trip's company zones. Its edit button opens the payment methods where there
 * is one to choose, else runs [onPaymentMethodRequired].
 */
class PaymentMethodFragment : Fragment() {

    /** Runs when the trip needs a payment method the user does not have. */
    var onPaymentMethodRequired: () -> Unit = {}

    private val mutablePaymentState = MutableStateFlow<PaymentMethodState?>(null)

    /** What the view shows once the user's payment methods are loaded; null before. */
    val paymentState: StateFlow<PaymentMethodState?> = mutablePaymentState.asStateFlow()

    private val viewModel: PaymentMethodListViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        PaymentMethodView(requireContext(), null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view is the PaymentMethodView made in onCreateView.
        val paymentMethodView = view as PaymentMethodView
        // Null means the trip names no company zones, and then any method counts as usable.
        val locationIds = requireArguments().getStringArrayList(ARG_LOCATION_IDS)
        val paymentMethodNeeded = requireArguments().getBoolean(ARG_PAYMENT_METHOD_NEEDED)
        paymentMethodView.binding.bEdit.setOnClickListener {
            // Required means a usable default exists. The list opens so it can be changed, and it
            // closes once a new default is chosen.
            if (paymentMethodView.state is PaymentMethodState.Required) {
                PaymentMethodListFragment.newInstance(locationIds, emptyList(), true)
                    .showOver(requireActivity())
            } else {
                onPaymentMethodRequired()
            }
        }
        // Collects only while the view is started, and starts again on each return to started.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { state ->
                    if (!state.isLoadingPaymentMethods) {
                        paymentMethodView.state = state.paymentState(locationIds, paymentMethodNeeded)
                        mutablePaymentState.value = paymentMethodView.state
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.refresh()
    }

    private fun PaymentMethodListState.paymentState(locationIds: List<String>?, paymentMethodNeeded: Boolean): PaymentMethodState {
        // The order decides: not needed wins, then a missing default, then a default unusable in
        // the zones. A usable method that is not the default does not count. With locationIds [a]
        // and a default limited to [b], the state is CantPayWith.
        if (!paymentMethodNeeded) return PaymentMethodState.NotNeeded(false)
        val methods = cards.flatMap { it.userPaymentMethods }
        val default = methods.firstOrNull { it.isDefault } ?: return PaymentMethodState.NoValidPayment
        if (!default.isUsableIn(locationIds)) return PaymentMethodState.CantPayWith
        return PaymentMethodState.Required(
            PaymentMethodView.PaymentMethodUi(default.imageUrl, default.toPaymentMethodView().localizedName(requireContext())),
        )
    }

    companion object {
        private const val ARG_LOCATION_IDS = "locationIds"
        private const val ARG_TRANSPORT_MODES = "transportModes"
        private const val ARG_PAYMENT_METHOD_NEEDED = "paymentMethodNeeded"

        /**
         * A null locationIds stays null in the bundle and reads back as null, meaning any zone.
         */
        fun newInstance(locationIds: List<String>?, transportModes: List<String>, paymentMethodNeeded: Boolean) =
            PaymentMethodFragment().apply {
                arguments = bundleOf(
                    ARG_LOCATION_IDS to locationIds?.let(::ArrayList),
                    ARG_TRANSPORT_MODES to ArrayList(transportModes),
                    ARG_PAYMENT_METHOD_NEEDED to paymentMethodNeeded,
                )
            }
    }
}
