/*
 * Shows the detail screen for one transport card, chosen by a token passed in the navigation
 * arguments. The fragment asks its view model for the payment method on every resume and observes
 * two resource streams. The first drives the progress bar, a blocking error dialog with retry, or
 * binding of the card views. The second tracks deletion: it disables the delete button while
 * loading, navigates up on success and shows a snackbar on failure. The binding extension fills
 * the image, summary, renewal controls, next voucher and physical card notes from the card's
 * fields, then reveals the content.
 */
package app.common.mycard.ui.detail

import analytics.Analytics
import analytics.PaymentMethodAnalytics
import analytics.ScreenNames
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.common.R
import app.common.databinding.FragmentCardDetailBinding
import app.meep.domain.common.state.Resource
import app.meep.domain.models.paymentmethod.PaymentMethod
import app.meep.domain.models.paymentmethod.PaymentMethod.TransportCard
import app.meep.domain.models.paymentmethod.PaymentMethod.TransportCard.TransportCardStatus.ACTIVE
import app.meep.domain.models.paymentmethod.PaymentMethod.TransportCard.TransportCardStatus.EXPIRED
import app.meep.domain.models.paymentmethod.PaymentMethod.TransportCard.TransportCardStatus.NOT_ACTIVE
import app.meep.domain.models.paymentmethod.PaymentMethod.TransportCard.TransportCardStatus.PENDING_TO_CHARGE
import app.meep.domain.models.paymentmethod.PaymentMethod.TransportCard.Type.DIGITAL
import app.meep.domain.models.paymentmethod.PaymentMethod.TransportCard.Type.VIRTUAL
import app.meep.mycard.ui.compose.detail.screen.offer.OfferPaymentFragment
import com.afollestad.materialdialogs.MaterialDialog
import dialogs.showDeleteConfirmation
import extensions.getText
import extensions.load
import lifecycle.bindLifecycle
import observers.observe
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import screentime.trackScreenTime
import views.showSnackbar
import strings.getString
import transformations.ExpiredTransformation
import app.meep.common.delegates.viewBinding
import views.gone
import views.show

internal class CardDetailFragment : Fragment(R.layout.fragment_card_detail) {

    private val binding by viewBinding(FragmentCardDetailBinding::bind)

    private val args: CardDetailFragmentArgs by navArgs()

    private val viewModel: CardDetailViewModel by viewModel()

    /**
     * Read from the navigation arguments on each access, so every load, retry and delete uses the
     * same token the screen was opened with.
     */
    private val paymentMethodToken: String get() = args.paymentMethodToken

    private val analyticsScreenTime = trackScreenTime(ScreenNames.MyCard.CardDetail)
    private val analyticsPaymentMethod: PaymentMethodAnalytics by inject()
    private val analytics: Analytics by inject()

    override fun onResume() {
        super.onResume()
        // Loading here rather than in onViewCreated fetches the card again each time the screen
        // returns to the foreground, for example after coming back from the renewal flow.
        viewModel.getPaymentMethod(token = paymentMethodToken)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindLifecycle()

        with(binding) {
            // The delete request is sent only from the confirmation callback, so nothing is
            // removed unless the user confirms the dialog.
            materialButtonDelete.setOnClickListener { view ->
                view.context.showDeleteConfirmation(
                    analyticsPaymentMethod = analyticsPaymentMethod,
                    paymentMethodToken = paymentMethodToken,
                    title = getString(R.string.remove_card_title),
                    message = getString(R.string.remove_card_message),
                ) {
                    viewModel.deleteCard(paymentMethodToken)
                }
            }
        }

        observe(viewModel.paymentMethod) { resource ->
            binding.progressBar.isVisible = resource is Resource.Loading
            when (resource) {
                is Resource.Loading -> Unit
                is Resource.Success -> showPaymentMethod(paymentMethod = resource.data)
                is Resource.Failure -> showError()
            }
        }

        observe(viewModel.delete) {
            // Disabling the button while a delete is in flight prevents a second delete request
            // for the same token.
            binding.materialButtonDelete.isEnabled = it !is Resource.Loading
            when (it) {
                is Resource.Loading -> Unit
                is Resource.Success -> {
                    findNavController().navigateUp()
                }

                is Resource.Failure -> {
                    binding.root.showSnackbar(R.string.something_wrong)
                }
            }
        }
    }

    private fun showError() {
        MaterialDialog(binding.root.context).show {
            // The dialog cannot be dismissed, so the user must either retry, which requests the
            // same token again, or leave the screen.
            cancelable(false)
            title(R.string.something_wrong)
            message(R.string.payment_method_message_error)
            positiveButton(R.string.retry_button) { viewModel.getPaymentMethod(paymentMethodToken) }
            negativeButton { findNavController().navigateUp() }
        }
    }

    private fun showPaymentMethod(paymentMethod: PaymentMethod) {
        // Only transport cards can be shown; any other payment method throws an
        // IllegalStateException from error().
        when (paymentMethod) {
            is PaymentMethod.TransportCard -> binding.bind(
                transportCard = paymentMethod,
                onRenewClick = {
                    analytics.trackNavigation()
                    findNavController().navigate(
                        CardDetailFragmentDirections.actionCardDetailFragmentToDetailDigitalCardNavGraph().actionId,
                        OfferPaymentFragment.arguments(paymentMethod),
                    )
                },
            )

            else -> error("PaymentMethod $paymentMethod not supported")
        }
    }
}

fun FragmentCardDetailBinding.bind(
    transportCard: TransportCard,
    onRenewClick: () -> Unit,
) {
    cardImage.load(
        transportCard.imageDetailUrl,
        null,
        false,
        if (transportCard.isExpired()) ExpiredTransformation() else null
    )

    cardSummary.bind(
        transportCard = transportCard,
    )

    // A card counts as a subscription card when it has a next voucher queued, whatever its type.
    val isSubscriptionCard = transportCard.nextVoucherOnCard != null

    if (transportCard.isRechargeable) {
        renewSubscriptionContainer.show()
        // Renewal is disabled while a voucher is queued or when the card has no expiration date
        if (isSubscriptionCard || transportCard.expirationDate == null) {
            renewSubscription.isEnabled = false
        }
        // The listener is attached even when the button is disabled, but a disabled view does not
        // deliver clicks.
        renewSubscription.setOnClickListener { onRenewClick() }
    } else {
        renewSubscriptionContainer.gone()
    }

    if (isSubscriptionCard) {
        // The queued voucher text is shown as it comes from the card.
        nextVoucherText.text = transportCard.nextVoucherOnCard
        followingSubscription.show()
    }

    // Physical card notes appear only for virtual cards with no queued voucher.
    if (transportCard.type == TransportCard.Type.VIRTUAL && !isSubscriptionCard) {
        physicalCardInfo.show()
        renewInfoText.text = getText(getRenewInfoText(transportCard))
    }

    // The delete button is shown only when the card reports that it can be deleted.
    if (transportCard.deletable) {
        materialButtonDelete.show()
    }

    // The content is revealed only after every field above has been set.
    content.show()
}

/**
 * Maps the card type and status to a string resource. For example, VIRTUAL with EXPIRED gives the
 * expired info text, while DIGITAL or a null status gives R.string.empty.
 */
private fun getRenewInfoText(transportCard: TransportCard) = when (transportCard.type) {
    DIGITAL -> R.string.empty

    VIRTUAL -> {
        when (transportCard.status) {
            PENDING_TO_CHARGE -> R.string.card_detail_physical_pending_to_charge_info
            ACTIVE -> R.string.card_detail_physical_renew_info
            // Active and inactive virtual cards share the same renewal text.
            NOT_ACTIVE -> R.string.card_detail_physical_renew_info
            EXPIRED -> R.string.card_detail_physical_expired_info
            null -> R.string.empty
        }
    }
}
