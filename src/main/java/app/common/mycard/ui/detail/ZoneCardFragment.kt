/*
 * Shows the details of one zone card, chosen by the token of the card passed in the navigation
 * arguments; that token also parameterises the Koin-provided view model. The view model's
 * payment-method stream drives the card view, spinner and error view. Its command stream toggles
 * the same spinner and error view and triggers navigation up or to transaction history. The card
 * is reloaded on every resume and on retry. Removal, the voucher and bank-card top-ups and the
 * history button are tracked in analytics under the same token before they act.
 */
package app.common.mycard.ui.detail

import analytics.PaymentMethodAnalytics
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.common.OpenTopUpAction
import app.common.R
import app.common.databinding.FragmentZoneCardBinding
import app.common.mycard.ui.TopUpWebViewActivity
import app.meep.common.models.cards.PaymentMethodView
import app.meep.domain.common.state.Resource
import app.meep.domain.models.exception.GetPaymentMethodException
import bindings.string
import config.AppConfiguration
import dialogs.showRemoveCardDialog
import extensions.attach
import observers.observe
import extensions.navigateTo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.meep.common.delegates.viewBinding
import views.gone
import views.visible

class ZoneCardFragment : Fragment(R.layout.fragment_zone_card) {

    private val binding: FragmentZoneCardBinding by viewBinding(FragmentZoneCardBinding::bind)

    private val appConfiguration: AppConfiguration by inject()

    private val args: ZoneCardFragmentArgs by navArgs()

    /**
     * Read on first use, once the arguments are attached; the token then keys the view model,
     * analytics events and top-up navigation.
     */
    private val paymentMethodToken: String by lazy {
        args.zoneCard.token
    }

    /**
     * The token reaches the view model's constructor through Koin parameters, so each view model
     * instance is bound to one card.
     */
    private val viewModel: ZoneCardViewModel by viewModel {
        createViewModelParameters(paymentMethodToken)
    }

    private val analyticsPaymentMethod: PaymentMethodAnalytics by inject()

    private fun createViewModelParameters(token: String) = parametersOf(token)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Each resource state shows exactly one of the card view, spinner and error view; success
        // also fills the card and shows or hides the top-up options.
        observe(viewModel.paymentMethod) { resource ->
            binding.zoneCardView.isVisible = resource is Resource.Success
            binding.progressBar.isVisible = resource is Resource.Loading
            binding.errorView.isVisible = resource is Resource.Failure

            if (resource is Resource.Success) {
                // The loaded payment method is expected to be a zone card.
                val zoneCard = resource.data as PaymentMethodView.ZoneCardView
                binding.viewZoneCard.bindZoneCard(zoneCard)
                handleAcceptPayments(zoneCard.acceptPayments)
            } else if (resource is Resource.Failure) {
                val error = resource.error as GetPaymentMethodException
            }
        }
        // This observer sets the same spinner and error view as the resource observer, so
        // whichever stream emits last decides their visibility.
        observe(viewModel.command) {
            if (it == ZoneCardCommand.Loading) {
                binding.progressBar.visible()
            } else {
                binding.progressBar.gone()
            }
            if (it == ZoneCardCommand.Error) {
                binding.errorView.visible()
            } else {
                binding.errorView.gone()
            }
            when (it) {
                ZoneCardCommand.Back -> findNavController().navigateUp()
                ZoneCardCommand.Error -> Unit
                ZoneCardCommand.Loading -> Unit
                ZoneCardCommand.TransactionsHistory -> findNavController().navigate(
                    ActionOnlyNavDirections(app.meep.transactions.R.id.transactionsHistory)
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on every resume means that returning from the top-up or history screens
        // reloads the card.
        viewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        attach()
        binding.apply {
            viewZoneCard.bDelete.setOnClickListener {
                onRemoveCardClicked(this, it)
            }
            bVoucher.setOnClickListener { onVoucherTopUpClicked(it) }
            bBankCard.setOnClickListener { onCreditCardTopUpClicked(it) }
            retry.setOnClickListener { onRefreshClicked(it) }
            viewZoneCard.buttonTransactionHistory.apply {
                // The button is hidden when transaction history is disabled in the app
                // configuration, but its listener is set either way.
                isVisible = appConfiguration.transactionHistory.enabled
                setOnClickListener { onTransactionHistoryClicked(it) }
            }
        }
    }

    private fun handleAcceptPayments(isAccept: Boolean) {
        with(binding) {
            // The prompt and both top-up buttons are shown or hidden together, so a card that does
            // not accept payments offers no top-up at all.
            listOf(textViewSelectOption, bVoucher, bBankCard).apply {
                if (isAccept) visible()
                else gone()
            }
        }
    }

    private fun onRemoveCardClicked(binding: FragmentZoneCardBinding, view: View) {
        // Deletion runs only from the dialog's confirm callback; the dialog also gets the token
        // and analytics.
        showRemoveCardDialog(
            view.context,
            paymentMethodToken,
            analyticsPaymentMethod,
            binding.string(R.string.remove_card_title),
            binding.string(R.string.remove_card_message),
        ) { viewModel.deleteZoneCard() }
    }

    private fun onVoucherTopUpClicked(view: View) {
        analyticsPaymentMethod.trackVoucherTopUp(paymentMethodToken)
        openTopUp(TopUpWebViewActivity.TopUpMethod.VOUCHER)
    }

    private fun onCreditCardTopUpClicked(view: View) {
        analyticsPaymentMethod.trackCreditCardTopUp(paymentMethodToken)
        openTopUp(TopUpWebViewActivity.TopUpMethod.CREDIT_CARD)
    }

    private fun onRefreshClicked(view: View) {
        viewModel.refresh()
    }

    private fun onTransactionHistoryClicked(view: View) {
        // The fragment does not navigate here; the move happens when the command stream emits
        // TransactionsHistory.
        analyticsPaymentMethod.trackTransactionHistory(paymentMethodToken)
        viewModel.navigateToTransactionHistory()
    }

    private fun openTopUp(method: TopUpWebViewActivity.TopUpMethod) {
        // Voucher and bank-card top-ups share this route and differ only in the method passed.
        findNavController().navigateTo(
            OpenTopUpAction(paymentMethodToken, method, null)
        )
    }
}
