package app.meep.mycard.ui.compose.detail.screen.offer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.meep.domain.models.paymentmethod.PaymentMethod.TransportCard
import app.meep.domain.models.paymentmethod.PaymentMethodToken
import app.meep.domain.models.paymentmethod.ZoneCardProductId
import app.navigation.screens.NavigateToPaymentScreen
import app.theme.AppTheme

/**
 * The digital card's renewal, the start of the card detail's digital-card graph: [OfferPayment]
 * for the card and the offer of its subscription title; back to the card detail when paid.
 */
class OfferPaymentFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            val args = requireArguments()
            setContent {
                AppTheme {
                    OfferPayment(
                        paymentMethodToken = PaymentMethodToken(args.getString(ARG_TOKEN)!!),
                        offerId = ZoneCardProductId(args.getString(ARG_OFFER_ID)!!),
                        navigateToAddNewCreditCard = NavigateToPaymentScreen(requireActivity()),
                        onBackClick = { findNavController().navigateUp() },
                        onPaymentCompleted = { findNavController().navigateUp() },
                    )
                }
            }
        }

    companion object {
        private const val ARG_TOKEN = "paymentMethodToken"
        private const val ARG_OFFER_ID = "offerId"

        /** The renewal of [card]: the offer is the card's subscription title. */
        fun arguments(card: TransportCard) = bundleOf(ARG_TOKEN to card.token, ARG_OFFER_ID to card.cardType)
    }
}
