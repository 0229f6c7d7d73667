/*
 * Declares the data layer's Koin definitions: local stores, network services and the repositories
 * built on them. Network services come from the ApiClient's create. Some are their own singles,
 * which later get() calls resolve; others are made inline inside a repository's constructor call,
 * where no other definition can reach them. Bare get() calls are matched by parameter type when a
 * single is first asked for, so declaration order does not matter, but each needed type must have
 * a definition in the loaded modules.
 */
package data

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import app.auth.AccountRepository
import app.auth.AuthRepository
import app.auth.AuthRepositoryImpl
import app.auth.AuthService
import app.auth.CountryRepository
import app.auth.DataStoreTokenStore
import app.auth.PasswordApi
import app.auth.PasswordRepository
import app.auth.SessionRepository
import app.auth.SessionRepositoryImpl
import app.auth.TokenStore
import app.common.login.data.LoginRepository
import app.common.login.data.LoginService
import app.common.webview.WebSession
import app.di3.ApiClientModule
import app.di3.HttpClientModule
import app.meep.data.resources.GeocodeRepository
import app.meep.data.resources.MapResourcesRepository
import app.meep.data.resources.MapService
import app.meep.data.resources.RemoteMapRepository
import app.meep.data.resources.StopResourceStore
import O7.StopResourceCache
import app.meep.reserve.ReserveApi
import app.meep.reserve.ReserveRepository
import app.meep.reserve.ReserveService
import onthego.OnTheGoRepository
import onthego.OnTheGoService
import trips.LegReserveService
import trips.TripStatusSource
import app.onboarding.data.DataStoreOnboardingRepository
import client.ApiClient
import fare.FareApi
import fare.FareEstimateRepository
import fare.FareEstimator
import geo.GeographicUtil
import app.map.MapPreferences
import location.LocationProvider
import mapmodel.SetSaveUseCase
import source.BusFeed
import source.BusSource
import source.BusesService
import source.StopSource
import geo.PolyUtil
import app.versioncheck.store.AppVersionCodeStore
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import p9.PushTokenProvider
import profile.UserService
import promotionlist.PromotionsRepository
import advertise.AdvertiseRepository
import advertise.TokenProvider
import usecase.SubmitRepository
import usecase.SurveyApi
import usecase.SurveyRepository
import promotionlist.PromotionsService
import push.sync.PushTokenSyncer
import pushtoken.BackendSender
import pushtoken.DeviceService
import pushtoken.LocalStorage
import pushtoken.SendScheduler
import pushtoken.TokenSender
import pushtoken.TokenSource
import repository.OnboardingRepository
import scanner.QRTripRepository
import scanner.TripManagerService
import settings.AppSettings
import signup.ErrorSource
import tokenstore.TokenStore as PushTokenStore
import tokenvalue.TokenValueSource
import versioncheck.VersionCodeStore
import zones.RemoteZoneSource
import zones.ZoneSource
import zone.ZoneRepository
import app.meep.data.transit.TransitInfoRequestProvider
import app.meep.data.transit.TransitRepository
import app.meep.data.transit.RouteRepository
import app.meep.data.transit.RouteService
import app.meep.data.transit.TransitService
import location.CurrentLocation
import location.HasLocationPermission
import location.JourneyApi
import location.PlaceStore
import location.TripPlanService
import placesearch.PlaceSearch
import places.PlaceResolver
import sources.FlightSource
import sources.LocationSource

/**
 * Holds the data layer's module: stores and repositories.
 */
object DataModuleHolder {
    /**
     * Every definition below is a single: Koin builds it the first time it is asked for and
     * returns that same instance to every later get().
     */
    val dataModule: Module = module {
        // The app's one Preferences DataStore, kept in the file "app_preferences".
        single<DataStore<Preferences>> {
            // The file is named on first use, on a store thread: the context is taken now, while Koin runs.
            val context = androidContext()
            // Keeping this a single matters because DataStore refuses two active stores on the
            // same file, so every user of these preferences must share this one instance.
            PreferenceDataStoreFactory.create { context.preferencesDataStoreFile("app_preferences") }
        }
        single<VersionCodeStore> { AppVersionCodeStore(get()) }
        single<OnboardingRepository> { DataStoreOnboardingRepository(get()) }
        single { AppSettings(androidContext(), get()) }
        // HttpClientModule is handed over as the definition function itself, so Koin runs it to
        // build this single, and the type it returns is what other get() calls match.
        single(definition = HttpClientModule)
        // Many definitions below call get<ApiClient>(), so a definition of that type must be
        // loaded, or each of them throws when first built.
        single(definition = ApiClientModule)
        // The map: live buses, the user's location, where the map was left.
        single { BusFeed(get<ApiClient>().create(BusesService::class.java), GeographicUtil()) }
        single { BusSource(get()) }
        single { StopSource(get()) }
        single { SetSaveUseCase() }
        single { LocationProvider(androidContext()) }
        single { MapPreferences(androidContext()) }
        // This is registered only as ReserveApi, so callers must ask for that interface; this
        // ReserveRepository is a different class from reservedata.ReserveRepository further down.
        single<ReserveApi> { ReserveRepository(get<ApiClient>().create(ReserveService::class.java), PolyUtil(), GeographicUtil(), get()) }
        single { app.repository.LegRepository(get<ApiClient>().create(ReserveService::class.java)) }
        // OnTheGoRepository gets its own OnTheGoService and ReserveService from create, not from
        // shared singles.
        single { OnTheGoRepository(get<ApiClient>().create(OnTheGoService::class.java), get<ApiClient>().create(ReserveService::class.java), PolyUtil(), GeographicUtil()) }
        // This is app.auth's TokenStore; the push token store with the same simple name is
        // imported as PushTokenStore so both can be declared here.
        single<TokenStore> { DataStoreTokenStore(get()) }
        // The user service is asked for when a session loads: the API client takes the backend's address when made.
        single<SessionRepository> { SessionRepositoryImpl(get()) { get<UserService>() } }
        single { get<ApiClient>().create(AuthService::class.java) }
        // Each bare get() is resolved by the constructor parameter's type when this single is
        // first built, so all three types need a definition in the loaded modules.
        single<AuthRepository> { AuthRepositoryImpl(get(), get(), get()) }
        single { get<ApiClient>().create(UserService::class.java) }
        // Push token sync: the token the push service holds, kept here and registered with the backend.
        single { get<ApiClient>().create(DeviceService::class.java) }
        // bind also registers this same LocalStorage under PushTokenStore, so get<LocalStorage>()
        // and get<PushTokenStore>() return one shared instance.
        single { LocalStorage(androidContext()) } bind PushTokenStore::class
        // The Lazy holds off get<DeviceService>() until BackendSender first reads its value, then
        // keeps the resolved service for later reads.
        single { BackendSender(lazy { get<DeviceService>() }, get()) }
        single { TokenSource() }
        single { TokenValueSource(get()) }
        single { SendScheduler(androidContext()) }
        single { TokenSender(get(), get(), get()) }
        // This is registered only as PushTokenProvider, so asking for PushTokenSyncer by its own
        // type finds nothing.
        single<PushTokenProvider> { PushTokenSyncer(get(), get(), get(), get(), get(), get()) }
        single { CountryRepository(get()) }
        single { AccountRepository(get()) }
        single { get<ApiClient>().create(LoginService::class.java) }
        single { LoginRepository(get(), get(), get()) }
        single { WebSession() }
        single<PasswordApi> { PasswordRepository(get()) }
        single { ErrorSource(get()) }
        single { get<ApiClient>().create(MapService::class.java) }
        // Only the StopResourceStore type is registered; nothing can get() the cache by its own
        // class.
        single<StopResourceStore> { StopResourceCache() }
        single { RemoteMapRepository(get(), get(), PolyUtil()) }
        // This line and the next alias the one RemoteMapRepository: asking for
        // MapResourcesRepository or GeocodeRepository returns that instance instead of building
        // another.
        single<MapResourcesRepository> { get<RemoteMapRepository>() }
        single<GeocodeRepository> { get<RemoteMapRepository>() }
        single<ZoneSource> { RemoteZoneSource(get()) }
        single { get<ApiClient>().create(FareApi::class.java) }
        single<FareEstimator> { FareEstimateRepository(get()) }
        single { get<ApiClient>().create(PromotionsService::class.java) }
        single { PromotionsRepository(get(), get(), PolyUtil()) }
        single { get<ApiClient>().create(SurveyApi::class.java) }
        single { SurveyRepository(get(), get()) }
        single { SubmitRepository(get()) }
        single { get<ApiClient>().create(LotteryApi::class.java) }
        // LotteryDataSource is built inline and not registered itself. Its two get() calls resolve
        // the LotteryApi single just above and the SessionRepository.
        single { LotteryRepository(LotteryDataSource(get(), get())) }
        single { app.meep.data.providers.ProviderRepository(get<ApiClient>().create(app.meep.data.providers.ProviderService::class.java), get()) }
        single { TokenProvider(AdvertiseRepository(androidContext())) }
        single { get<ApiClient>().create(TripManagerService::class.java) }
        single { QRTripRepository(get(), get()) }
        single { get<ApiClient>().create(CardApi::class.java) }
        // RemoteCardRepository is internal and registered only as CardRepository. Its get() calls
        // resolve the CardApi single above and the SessionRepository.
        single<CardRepository> { RemoteCardRepository(get(), get()) }
        single { ZoneRepository(get()) }
        // Transit stops: departures and favourite stops.
        single { TransitRepository(get<ApiClient>().create(TransitService::class.java), get()) }
        single { stops.StopRepository(get(), get()) }
        single { TransitInfoRequestProvider() }
        // RouteRepository creates its own RouteService and TransitService, separate from the
        // TransitService made for TransitRepository above.
        single { RouteRepository(get<ApiClient>().create(RouteService::class.java), get<ApiClient>().create(TransitService::class.java), PolyUtil()) }
        // Trip search: the trip planner, places by name, the user's location and chosen places.
        single { get<ApiClient>().create(TripPlanService::class.java) }
        single { JourneyApi(get(), get(), get()) }
        // A company-zone leg's trip: its status and the user's actions on it; walks are planned with trip.TripApi.
        single { get<ApiClient>().create(LegReserveService::class.java) }
        single { TripStatusSource(get(), get<ApiClient>().create(ReserveService::class.java), get()) }
        single { tripplan.ReserveActionRepository(get(), get()) }
        single { pelvinex.PelviNexRepository(get<ApiClient>().create(pelvinex.PelviNexService::class.java), PolyUtil()) }
        // A company zone's legal texts that the user has still to accept, and whether an amount is authorized with it.
        single { app.legal.agreements.LegalAgreementsRepository(get<ApiClient>().create(app.legal.agreements.LegalAgreementsApi::class.java), get()) }
        single { app.payment.PreauthorizationRepository(get<ApiClient>().create(app.payment.PreauthorizationApi::class.java), get()) }
        single { trip.TripApi(get()) }
        single { sessions.Sessions(get()) }
        single { PlaceSearch(get()) }
        single { repositories.ItineraryRepository() }
        // LegFareRepository's ItineraryDataSource is built inline around one get() and is not
        // registered itself.
        single { app.fares.LegFareRepository(app.fares.LegFareRepository.ItineraryDataSource(get())) }
        single { reservedata.ReserveRepository(get<ApiClient>().create(reservedata.BookingService::class.java), get()) }
        // zones.ZonesRepository is a different class from the zone.ZoneRepository declared
        // earlier; both are registered side by side.
        single { zones.ZonesRepository(get()) }
        single { PlaceResolver(get()) }
        // PlaceStore and FlightSource take no dependencies; as singles, every caller shares one
        // instance of each.
        single { PlaceStore() }
        single { FlightSource() }
        single { CurrentLocation(get()) }
        single { actions.AppInfoRepository() }
        single { HasLocationPermission(get()) }
        single { LocationSource(get()) }
        // Shuttles: passengers, stops, priced trips and bookings.
        single { get<ApiClient>().create(shuttle.data.ShuttleService::class.java) }
        single { shuttle.data.PassengersRepository(get()) }
        single { shuttle.data.StopsRepository(get()) }
        single { shuttle.data.TripInfoProvider(get(), get()) }
        // BookingApi is built inline from two get() calls and handed to BookingRepository; only
        // the repository is registered.
        single { shuttle.data.BookingRepository(shuttle.data.BookingApi(get(), get())) }
    }
}
