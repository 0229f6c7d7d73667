package features

import profile.ProfileViewModel
import viewmodel.PreferencesViewModel
import analytics.Analytics
import app.auth.signin.SignInViewModel
import androidx.credentials.CredentialManager
import app.common.login.viewmodel.LoginAnalytics
import app.common.login.viewmodel.LoginViewModel
import app.meep.forgotpassword.ForgotPasswordViewModel
import app.meep.domain.models.user.UserInfoField
import app.navigation.NavigationArguments
import app.di3.FeatureFlagsModule
import appconfig.Config
import data.AlertsState
import data.ItineraryListItemsContent
import paymentmethods.PaymentMethodListViewModel
import snackbar.SnackbarController
import zones.PendingDeletions
import navigation.OnboardingRouter
import icons.IconResolver
import navigation.ActivityNavigator
import navigation.Navigator
import onboardingviewmodel.OnboardingViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import onthego.OnTheGoDetailViewModel
import mapfeature.MapFeatureFactory
import analytics.AnalyticsSession
import ondemandviewmodel.OndemandViewModel
import onboarding.OnboardingConfig
import onboarding.OnboardingConfiguration
import org.koin.dsl.module
import promotionlist.PromotionsViewModel
import scanner.RequestHandler
import signup.SignUpViewModel
import signup.SignUpViewModel2
import splash.SplashViewModel
import store.ScanStore
import welvivex.WelviVexViewModel
import analytics.PaymentMethodAnalytics
import app.common.mycard.ui.detail.CardDetailViewModel
import app.survey.ui.SurveyViewModel
import navigation.NavigationViewModel
import app.common.mycard.ui.detail.ZoneCardViewModel
import app.meep.domain.models.paymentmethod.PaymentMethodToken
import app.meep.domain.models.paymentmethod.ZoneCardProductId
import app.meep.mycard.ui.compose.detail.screen.offer.OfferPaymentViewModel
import payment.CardProductHolder
import config.AppConfiguration
import history.TransactionsHistoryTracker
import history.TransactionsHistoryViewModel
import mycard.MyCardListViewModel
import app.meep.homesearch.HomeSearchViewModel
import topup.TopUpSession
import tracking.Tracker

/**
 * Module of the feature screens: their view models and routers.
 */
val featuresModule: Module = module {
    viewModel { SplashViewModel(androidContext(), get(), get<Config>().versionCode, get()) }
    viewModel { OnboardingViewModel(get()) }
    single { OnboardingRouter(androidContext()) }
    viewModel { WelviVexViewModel(get(), get(), get()) }
    viewModel { itemmap.FavouritesViewModel(get(), get()) }
    viewModel { params -> itemmap.ItemMapViewModel(params.get()) }
    viewModel { itemmap.SearchViewModel(get()) }
    viewModel { params ->
        itemmap.FavouriteItemViewModel(
            params.getOrNull(), get(), get(), notifications.Notifications(), stopselection.StopSelection(), get(),
            get(),
        )
    }
    viewModel { params -> app.meep.routedetail.RouteDetailViewModel(params.get(), get(), androidContext()) }
    viewModel { zone.ZoneViewModel(get(), get()) }
    viewModel { shuttle.ui.BookingViewModel(get(), get(), get(), get(), get(), shuttle.ui.SessionStore(get())) }
    viewModel { reserve.flow.ZoneUiEvent(get(), get(), get(), get()) }
    viewModel { resourcegroup.SelectGroupViewModel(get(), get(), get(), get()) }
    viewModel { SignInViewModel(get(), get(), get()) }
    single { CredentialManager.create(androidContext()) }
    viewModel { LoginViewModel(get(), LoginAnalytics(get())) }
    viewModel { ForgotPasswordViewModel(get(), get()) }
    // Parameters as signup.RememberKeysFactory gives them: card types, resuming, fields, login info.
    viewModel { params -> SignUpViewModel2(params[0], params[2], params[1], params[3], get()) }
    viewModel { SignUpViewModel(get()) }
    // The home's route search, opened on an origin, a destination and a flight, each of which may be null.
    viewModel { params ->
        HomeSearchViewModel(params[0], params[1], params[2], get(), get(), get(), get(), get(), get(), get(), get())
    }
    // The booking search, opened empty (its screen hands it the search) or on a search.
    viewModel { params ->
        app.booking.flow.SearchViewModel(
            params.getOrNull(), get(), notifications.Notifications(), get(), routes.RouteSettings(),
            validation.ZoneOperationChecker(), get(), validation.FareValidator(), mappers.ItineraryMapper(), get(), get(),
            get(), get(), tracking.EventLogger(), tracking.NavigationHelper(),
        )
    }
    viewModel { app.booking.flow.ItineraryLegFareViewModel(get()) }
    // A reserve's detail, opened on its token.
    single { app.trip.TripSource() }
    single { location.AddressProvider() }
    viewModel { params ->
        app.realtime.viewmodel.ReserveViewModel(
            get(), params.get(), notifications.Notifications(), app.usecase.SetSaveUseCase(), get(),
            app.zone.ZoneProvider(get()), get(), app.reserve.GetReserveUseCase(get(), get()), get(), app.repository.TripUpdates(),
            times.TimeFormatter, app.preferences.PreferencesStore(get(), get()), app.session.NetworkMonitor(),
            app.repository.ReserveStatusSource(get(), get()), get(), app.payment.PaymentRepository(get(), get(), get()), app.session.SupportContact(),
            app.legal.agreements.LegalAgreementsUseCase(get()),
            app.payment.PreauthorizationUseCase(get()),
        )
    }
    viewModel { ProfileViewModel(get(), get(), get()) }
    viewModel { PreferencesViewModel(get()) }
    viewModel { PromotionsViewModel(get()) }
    single { ScanStore() }
    viewModel { RequestHandler(get(), get(), get()) }
    single<Navigator> { ActivityNavigator() }
    single { IconResolver() }
    single { app.legal.LegalTextsProvider() }
    viewModel { (id: String) -> itinerary.detail.ItineraryViewModel(id, get(), get(), get(), get()) }
    // The on-demand ride of a search, with the search as its parameter.
    viewModel { params -> app.booking.flow.OnDemandViewModel(params.get(), get(), get(), get(), get()) }
    single { NavigationArguments() }
    viewModel { Analytics(get()) }
    // The fields the sign-up form asks for; the identity document makes sign-up load its types.
    single {
        app.config.Config(
            userInfoFields = setOf(
                UserInfoField.Name, UserInfoField.Surname, UserInfoField.Email, UserInfoField.Password,
                UserInfoField.RepeatPassword, UserInfoField.DateOfBirth, UserInfoField.PhoneNumber,
                UserInfoField.IdType, UserInfoField.Id,
            ),
        )
    }
    // The wallet: the card list, a zone card with its top-up page, the transactions history.
    viewModel { MyCardListViewModel(get(), get()) }
    viewModel { params -> ZoneCardViewModel(params.get(), get(), get()) }
    viewModel { TransactionsHistoryViewModel(get()) }
    viewModel { CardDetailViewModel(get(), get()) }
    viewModel { (token: PaymentMethodToken, offerId: ZoneCardProductId) ->
        OfferPaymentViewModel(token, offerId, CardProductHolder(get()), get())
    }
    // The journey survey, with the valoration token as its parameter.
    viewModel { params -> SurveyViewModel(params.get(), get(), get(), get()) }
    viewModel { app.lottery.ui.LotteryViewModel(get(), get()) }
    // Provider preferences and provider connect.
    viewModel { app.meep.preferences.providers.ProvidersViewModel(get()) }
    viewModel { providerscreens.ProviderConnectViewModel(get()) }
    single { app.meep.common.external.ExternalLauncher() }
    viewModel { NavigationViewModel() }
    single { PaymentMethodAnalytics(get()) }
    single { TransactionsHistoryTracker(get()) }
    single { Tracker(get()) }
    viewModel { params -> OnTheGoDetailViewModel(params.get(), get(), get()) }
    viewModel { params ->
        realtimestate.RealtimeViewModel(
            params.get(), get(), get<client.ApiClient>().create(app.meep.reserve.ReserveService::class.java), get(),
        )
    }
    single { home.HomeRepository() }
    // SearchModule's factory builds trip.TripViewModel by type: the scope is its third argument.
    factory<org.koin.core.scope.Scope> { this }
    single { MapFeatureFactory() }
    // The fragment version of the itinerary detail, by the itinerary's id.
    viewModel { params ->
        itinerarydetails.ShowItineraryViewModel(params.get(), get(), get(), get(), get(), get(), get(org.koin.core.qualifier.named("io")))
    }
    factory { itinerarydetails.ItineraryLegsAdapter() }
    // The on-demand operators list (OnDemandCompaniesFragment) and the operator picked there.
    single { tracking.ZoneService() }
    viewModel { viewmodels.OnDemandViewModel(get(), get(), get()) }
    // The on-demand ride screen (OnDemandNewDesignFragment): its view model, the zone's promotions, the place search.
    viewModel {
        viewmodel.OnDemandViewModel(get(), get(), get(), get(), get(), get(), get(org.koin.core.qualifier.named("io")))
    }
    viewModel { search.SearchManager(get()) }
    // The older on-demand ride screen (OnDemandFragment): its view model and the user's location while it shows.
    viewModel {
        ondemandvm.OnDemandViewModel(get(), get(), get(), get(), get(), get(), get(), get(org.koin.core.qualifier.named("io")))
    }
    viewModel { location.LocationViewModel(get()) }
    single { sdk.SdkInitializer(get(), androidContext().getString(app.common.R.string.places_api_key)) }
    single { AnalyticsSession() }
    viewModel { OndemandViewModel() }
    single<OnboardingConfiguration> { get<OnboardingConfig>().onboardingConfiguration }
    single { TopUpSession() }
    factory { selvoro.PanelState(get(), get()) }
    viewModel { params -> stop.TransitStopViewModel(params[0], params[1], get(), get(), get()) }
    viewModel { shared.SharedDetailViewModel() }
    single { AppConfiguration(transactionHistory = AppConfiguration.Feature(enabled = true)) }
    // Payment methods: the list the home and the scanner show, the trip's method.
    viewModel { PaymentMethodListViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
    single { ItineraryListItemsContent(get()) }
    single { AlertsState(get()) }
    single { PendingDeletions(get()) }
    single(definition = FeatureFlagsModule)
    single { SnackbarController() }
    // The map of a company-zone leg trip, by the leg reserve's token: its places, the camera's moves, cancelling.
    single { zones.CompanyZoneSource(get()) }
    viewModel { params ->
        tripmap.LegReserveViewModel(
            config.DispatcherProvider(), get(), get(), params.get(), get(), routes.RouteRepository(get()), get(), text.StringResolver(get()),
        )
    }
}
