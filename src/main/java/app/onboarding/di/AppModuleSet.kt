/*
 * Assembles the app's Koin module list: subclasses supply the config, navigator, preferences,
 * feature factory, feature flags and extra modules, and allModules joins a cards module built from
 * configProvider, a main module binding those values, the shared and feature modules, then the
 * subclass modules. mainModule and allModules are lazy, so the abstract and overridden values are
 * read on first access, after the subclass has set them, and not while the base constructor runs.
 */
package app.onboarding.di

import app.meep.domain.models.coordinate.Coordinate
import cardsdi.CardsModuleDeclaration
import common.commonModule
import di.FeatureListFactory
import app.fenteno.config.AppConfig
import appconfig.Config
import environment.AppEnvironment
import features.featuresModule
import navigation.Navigation
import org.koin.core.module.Module
import org.koin.dsl.module
import preferences.AppPreferences
import tickets.TicketTypeSource
import tickets.TicketTypes

internal abstract class AppModuleSet {

    abstract val config: AppConfig

    abstract val navigator: Navigation.Navigator

    abstract val preferences: AppPreferences

    abstract val featureFactory: FeatureListFactory

    abstract val featureFlags: TicketTypeSource

    abstract val modules: List<Module>

    open val configProvider: OnboardingConfigProvider = OnboardingConfigProvider()

    val sharedModule: Module = commonModule
    val featureModule: Module = featuresModule

    val mainModule by lazy {
        module {
            single<Config> { config }
            // The third AppEnvironment argument comes from get(), so a definition of that type
            // must exist in one of allModules.
            single { AppEnvironment(preferences, navigator, get()) }
            single<Coordinate> { config.defaultCoordinate }
            // featureFlags is declared as TicketTypeSource but bound under TicketTypes, so
            // consumers must request it as TicketTypes.
            single<TicketTypes> { featureFlags }
        }
    }

    /**
     * The subclass modules are appended after the four built-in ones.
     */
    val allModules: List<Module> by lazy {
        listOf(
            module(moduleDeclaration = CardsModuleDeclaration(configProvider)),
            mainModule,
            sharedModule,
            featureModule,
        ) + modules
    }
}
