package app.di3

import app.analytics.screens.AnalyticsNotifier
import app.analytics.screens.AnalyticsNotifierImpl
import app.analytics.screens.AnalyticsPaymentMethod
import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.EmptyServiceContract
import app.analytics.screens.LegalAnalytics
import app.analytics.screens.LoggerContract
import app.analytics.screens.ProfileAnalytics
import app.analytics.screens.ReportAnalytics
import app.analytics.screens.ReserveController
import app.analytics.screens.ServiceCContract
import app.analytics.screens.SettingsAnalytics
import app.analytics.screens.SurveyAnalytics
import app.analytics.screens.TripActions
import app.model.ParameterizedPair
import app.services.AppConfig
import app.services.EmptyService
import app.services.LoggerService
import app.services.ServiceB
import app.services.ServiceC
import app.services.ServiceImpl
import app.services.SettingsService
import org.koin.core.module.Module
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * Koin module for the application's configuration, services and analytics.
 *
 * - Singletons: created once and shared across the entire app lifecycle
 * - Factories: new instance created each time they're requested
 */
object AppModules {
    /**
     * Koin builds definitions only when first requested, so their order here does not matter, but
     * most singletons below need AppConfig.
     */
    val module: Module = module {
        // Core application configuration
        single<AppConfig> { AppConfigFactory(this, it) }

        // Analytics components
        single<AnalyticsTracker> { ServiceImpl(appConfig = get()) }
        single<AnalyticsNotifier> { AnalyticsNotifierImpl() }

        // Settings components
        single { SettingsService(appConfig = get<AppConfig>()) } binds arrayOf(SettingsAnalytics::class, LegalAnalytics::class)

        // New instance per request, built from the caller's first parameter
        factory { (params: AnalyticsTracker.Params) ->
            ParameterizedPair(params, get<AnalyticsTracker>())
        }

        // Services - single instance shared across the application
        single<LoggerContract> { LoggerService(appConfig = get<AppConfig>()) }
        single<EmptyServiceContract> {
            // AppConfig is resolved but not handed to the service
            get<AppConfig>()
            // Because AppConfig is resolved first, this singleton cannot be built if AppConfig
            // fails to build.
            EmptyService()
        }
        // Bound only as AnalyticsPaymentMethod, so callers must request that type rather than
        // ServiceB.
        single<AnalyticsPaymentMethod> { ServiceB(appConfig = get<AppConfig>()) }
        single<ServiceCContract> { ServiceC(appConfig = get<AppConfig>()) }

        // Commands
        single<ReserveController> { ReserveControllerFactory(this, it) }
        // Each of these factories gets the definition's scope and parameters and resolves its own
        // dependencies from them.
        single<ReportAnalytics> { ReportAnalyticsFactory(this, it) }
        single<TripActions> { TripCommand(this, it) }
        single<ProfileAnalytics> { ProfileAnalyticsFactory(this, it) }
        single<SurveyAnalytics> { SurveyAnalyticsFactory(this, it) }
    }
}
