/*
 * Shows a checkout screen for buying a zone card offer. The public OfferPayment gets an
 * OfferPaymentViewModel from Koin, built from the payment method token and offer id, and collects
 * its state. From that state it shows a loading indicator, the purchase form or an error screen
 * with retry. The private OfferPayment draws the form: a summary card and a payment method
 * selector scroll above a confirm button that stays at the bottom. Saved credit cards and zone
 * cards become PaymentMethodItem through the two extension functions, and other kinds are dropped.
 * Confirming calls viewModel.purchaseOffer, and the view model's success or failure commands show
 * messages and are tracked in analytics.
 */
package app.meep.mycard.ui.compose.detail.screen.offer

import app.analytics.screens.AnalyticsNotifier
import app.analytics.screens.AnalyticsPaymentMethod
import app.analytics.screens.ScreenIcon
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.meep.domain.models.paymentmethod.PaymentMethod
import app.meep.domain.models.paymentmethod.PaymentMethodToken
import app.meep.domain.models.paymentmethod.ProductLine
import app.meep.domain.models.paymentmethod.ProductValidityType
import app.meep.domain.models.paymentmethod.ZoneCardPaymentMethods
import app.meep.domain.models.paymentmethod.ZoneCardProduct
import app.meep.domain.models.paymentmethod.ZoneCardProductId
import app.meep.mycard.R
import buttons.CommonButton
import cards.AppCard
import effects.OnResumeEffect
import errors.getMessage
import app.ui.format.formatDate
import header.ScreenHeader
import app.ui.loading.LoadingIndicator
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import payment.PaymentMethodItem
import payment.PaymentMethodRow
import payment.PaymentMethodSelector
import preview.PreviewWrapper
import screen.ErrorStateScreen
import screen.Scaffold
import screen.ScreenEffect
import app.ui.spacer.AppDivider
import spacing.VerticalSpacer
import text.BodyText
import text.TitleText
import app.theme.AppTheme
import app.theme.LocalAppColors

/**
 * Stateless form apart from the chosen payment method. It reports the add-card and confirm actions
 * to the caller and makes no purchase itself.
 */
@Composable
private fun OfferPayment(
    product: ZoneCardProduct,
    cardNumber: String,
    customerNumber: String,
    paymentMethods: List<PaymentMethodItem>,
    loading: Boolean,
    onAddPaymentMethodClick: () -> Unit,
    onConfirmClick: (PaymentMethodItem) -> Unit,
) {
    // With an empty list this is null, so nothing is selected and the confirm button starts
    // disabled.
    val initialPaymentMethod = paymentMethods.firstOrNull()
    // remember has no key, so this initial value is used only on first composition. If
    // paymentMethods changes later, for example after a refresh, the current selection is kept and
    // not reset to the new first item.
    var paymentMethodSelected by remember { mutableStateOf(initialPaymentMethod) }
    val colors = LocalAppColors.current.colorScheme

    Column {
        // weight(1f) gives the scrolling part all height left over after the button box, so the
        // confirm button stays visible at the bottom however long the content is.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
        ) {

            AppCard(
                modifier = Modifier.padding(16.dp)
            ) {
                Column(
                    modifier = Modifier
                        .padding(16.dp)
                ) {
                    TitleText(stringResource(R.string.offerPaymentSummaryTitle))
                    VerticalSpacer(16.dp)
                    PaymentMethodRow(product)

                    VerticalSpacer(16.dp)
                    BodyText(
                        stringResource(R.string.offerPaymentChipMessage, cardNumber)
                    )
                    // The customer number line is skipped when the value is empty or only
                    // whitespace. The card number line above is always shown.
                    if (!customerNumber.isBlank()) {
                        val text = stringResource(R.string.offerPaymentCustomerNumberPlaceHolder, customerNumber)
                        BodyText(text)
                    }
                }
            }

            // The selector gets only the token of the selected item, and its callback replaces the
            // whole held item. Adding a new method is blocked while a purchase is loading.
            PaymentMethodSelector(
                paymentMethods = paymentMethods,
                paymentMethodSelected = paymentMethodSelected?.token,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(top = 8.dp, bottom = 16.dp),
                addNewPaymentEnabled = loading.not(),
                onPaymentMethodSelected = {
                    paymentMethodSelected = it
                },
                onAddPaymentMethodClick = onAddPaymentMethodClick
            )
        }

        Box(
            modifier = Modifier
                .background(colors.background, RectangleShape),
            contentAlignment = Alignment.TopStart
        ) {
            AppDivider()
            // The button is enabled only with a selection. onClick also goes through let, so a
            // null selection sends nothing to onConfirmClick.
            CommonButton(
                modifier = Modifier
                    .padding(top = 24.dp, bottom = 16.dp)
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(),
                text = stringResource(R.string.payment_confirm_payment),
                isLoading = loading,
                enabled = paymentMethodSelected != null,
                onClick = { paymentMethodSelected?.let(onConfirmClick) }
            )
        }
    }
}

/**
 * Preview with two saved cards and no purchase in progress, so the first card ("123") is
 * preselected and the button is enabled.
 */
@MyCardPreviews
@Composable
private fun OfferPaymentPreview() {
    PreviewWrapper {
        OfferPayment(
            product = ZoneCardProduct(
                id = ZoneCardProductId("xxxx"),
                name = "p1",
                price = 100,
                cycleLengthDays = 150,
                extensionLengthDays = 0,
                cardImageUrl = "https://images.example/card.png",
                products = listOf(
                    ProductLine(ProductValidityType.ANYTIME, "Zone A Netz (nur innerhalb Tarifgebiet)"),
                    ProductLine(ProductValidityType.ANYTIME, "Zone B Netz (nur innerhalb Tarifgebiet)"),
                    ProductLine(ProductValidityType.ANYTIME, "Zone C Netz (nur innerhalb Tarifgebiet)"),
                    ProductLine(ProductValidityType.ANYTIME, "Zone C Netz (außerhalb Tarifgebiet)"),
                    ProductLine(ProductValidityType.ANYTIME, "Zone D Netz"),
                    ProductLine(ProductValidityType.ANYTIME, "Zone E Netz"),
                ),
                paymentMethods = ZoneCardPaymentMethods(showCreditCard = false, showSepa = false),
            ),
            cardNumber = "00 00 000 00000 00",
            customerNumber = "0000000",
            paymentMethods = listOf(
                PaymentMethodItem(
                    token = PaymentMethodToken("123"),
                    label = "1234 **** **** 1234",
                    secondaryLabel = "03/2024",
                ),
                PaymentMethodItem(
                    token = PaymentMethodToken("1234"),
                    label = "1234 **** **** 5678",
                    secondaryLabel = "04/2024",
                )
            ),
            loading = false,
            onAddPaymentMethodClick = {},
            onConfirmClick = {}
        )
    }
}

/**
 * Same data as the preview above but with loading true, to show the button's loading look and the
 * disabled add-method option. It is wrapped in AppTheme instead of PreviewWrapper.
 */
@MyCardPreviews
@Composable
private fun OfferPaymentLoadingPreview() {

    AppTheme {
        OfferPayment(
            product = ZoneCardProduct(
                id = ZoneCardProductId("xxxx"),
                name = "p1",
                price = 100,
                cycleLengthDays = 150,
                extensionLengthDays = 0,
                cardImageUrl = "https://images.example/card.png",
                products = listOf(
                    ProductLine(ProductValidityType.ANYTIME, "Zone A Netz (nur innerhalb Tarifgebiet)"),
                    ProductLine(ProductValidityType.ANYTIME, "Zone B Netz (nur innerhalb Tarifgebiet)"),
                    ProductLine(ProductValidityType.ANYTIME, "Zone C Netz (nur innerhalb Tarifgebiet)"),
                    ProductLine(ProductValidityType.ANYTIME, "Zone C Netz (außerhalb Tarifgebiet)"),
                    ProductLine(ProductValidityType.ANYTIME, "Zone D Netz"),
                    ProductLine(ProductValidityType.ANYTIME, "Zone E Netz"),
                ),
                paymentMethods = ZoneCardPaymentMethods(showCreditCard = false, showSepa = false),
            ),
            cardNumber = "00 00 000 00000 00",
            customerNumber = "0000000",
            paymentMethods = listOf(
                PaymentMethodItem(
                    token = PaymentMethodToken("123"),
                    label = "1234 **** **** 1234",
                    secondaryLabel = "03/2024",
                ),
                PaymentMethodItem(
                    token = PaymentMethodToken("1234"),
                    label = "1234 **** **** 5678",
                    secondaryLabel = "04/2024",
                )
            ),
            loading = true,
            onAddPaymentMethodClick = {},
            onConfirmClick = {}
        )
    }
}

/**
 * Screen entry point. It connects the view model, analytics and navigation callbacks to the
 * stateless form above.
 */
@Composable
fun OfferPayment(
    paymentMethodToken: PaymentMethodToken,
    offerId: ZoneCardProductId,
    navigateToAddNewCreditCard: () -> Unit,
    onBackClick: () -> Unit,
    onPaymentCompleted: () -> Unit
) {
    // The token and offer id are passed to Koin in this order as parameters for creating the view
    // model.
    val viewModel = koinViewModel<OfferPaymentViewModel>(
        parameters = { parametersOf(paymentMethodToken, offerId) }
    )

    val analyticsPaymentMethod: AnalyticsPaymentMethod = koinInject()
    val analyticsNotifier: AnalyticsNotifier = koinInject()

    val context = LocalContext.current
    val state by viewModel.state.collectAsState()
    // Keeps the last product name seen in a Ready state so the command handler below, which runs
    // outside the when block, can tag analytics. It stays null until Ready has been composed at
    // least once.
    var productName: String? by remember { mutableStateOf(null) }

    // Reloads through the view model on resume, so a card added after navigateToAddNewCreditCard
    // can appear when the user comes back.
    OnResumeEffect { viewModel.refresh() }

    ScreenHeader(icon = ScreenIcon.OFFER_PAYMENT)
    Scaffold(
        title = stringResource(R.string.offerPaymentTitle),
        onBack = onBackClick,
        icon = ScreenIcon.OFFER_PAYMENT,
        content = { screen ->
            when (val currentState = state) {
                OfferPaymentViewModel.ViewState.Loading -> {
                    LoadingIndicator.Show(Modifier.fillMaxWidth())
                }

                is OfferPaymentViewModel.ViewState.Ready -> {
                    // Written on every composition of the Ready branch, so productName follows the
                    // product currently shown.
                    productName = currentState.product.name
                    // Only credit cards and zone cards are mapped; any other PaymentMethod kind is
                    // removed by mapNotNull. The form counts as loading only while purchaseState
                    // is Loading, which disables adding methods and shows the button spinner.
                    OfferPayment(
                        product = currentState.product,
                        cardNumber = currentState.zoneCard.cardNumber,
                        customerNumber = currentState.zoneCard.customerNumber,
                        paymentMethods = currentState.paymentMethods.mapNotNull { card ->
                            when (card) {
                                is PaymentMethod.CreditCard -> card.toPaymentMethod()
                                is PaymentMethod.ZoneCard -> card.toPaymentMethod()
                                else -> null
                            }
                        },
                        loading = currentState.purchaseState == OfferPaymentViewModel.ViewState.Ready.PurchaseState.Loading,
                        onAddPaymentMethodClick = {
                            analyticsPaymentMethod.trackAddPaymentMethod(currentState.product.name)
                            navigateToAddNewCreditCard()
                        },
                        onConfirmClick = {
                            analyticsPaymentMethod.trackConfirmClick(currentState.product.name)
                            viewModel.purchaseOffer(it)
                        },
                    )
                }

                // Retry on the error screen calls the same refresh as resuming. Any other state
                // draws nothing.
                OfferPaymentViewModel.ViewState.Error -> ErrorStateScreen(Modifier.fillMaxSize()) { viewModel.refresh() }
                else -> Unit
            }

            ScreenEffect(viewModel) { effect ->
                when (effect) {
                    is OfferPaymentViewModel.Command.PaymentError -> {
                        // The failure is tracked only when a product name is already known, but
                        // the error message is always shown.
                        productName?.let { analyticsPaymentMethod.trackPaymentError(it) }
                        screen.showError(context, effect.error.getMessage(context))
                    }

                    is OfferPaymentViewModel.Command.PaymentSuccess -> {
                        // onPaymentCompleted comes last, so the event, the success message and the
                        // tracking call all run before the caller reacts, for example by leaving
                        // the screen.
                        analyticsNotifier.notifyEvent("Active_FlexBundle")
                        screen.showMessage(context.getString(R.string.payment_payment_success))
                        productName?.let { analyticsPaymentMethod.trackPaymentSuccess(it) }
                        onPaymentCompleted()
                    }
                }
            }
        }
    )
}

/**
 * Maps a saved credit card to a selector row. The expiry date is formatted when present and left
 * as an empty string when null, so the secondary label is never null.
 */
private fun PaymentMethod.CreditCard.toPaymentMethod() =
    PaymentMethodItem(
        token = PaymentMethodToken(this.token),
        label = this.maskedNumber,
        secondaryLabel = this.expirationDate?.let { formatDate(it) } ?: "",
        imageUrl = this.imageUrl,
    )

/**
 * Maps a zone card to a selector row: the card type name is the main label, the card number is the
 * secondary label, and a null image URL becomes an empty string.
 */
private fun PaymentMethod.ZoneCard.toPaymentMethod() =
    PaymentMethodItem(
        token = PaymentMethodToken(this.token),
        label = this.cardTypeName,
        secondaryLabel = this.cardNumber,
        imageUrl = this.imageUrl.orEmpty(),
    )
