/*
 * Fills in AppModuleSet to build the app's dependency setup. It uses AppConfig as the config,
 * FeatureListProvider behind the feature list factory and TicketTypeProvider as the ticket type
 * source, and lists the eight Koin modules to load. Among those modules, the core module from
 * CoreModuleHolder registers the onboarding singleton, and the view model module registers
 * HomeViewModel.
 */
package app.fenteno.config

import data.DataModuleHolder
import app.home.HomeModuleHolder
import app.trips.di.TripModule
import app.booking.di.SearchModule
import app.fenteno.viewmodel.ViewModelModuleHolder
import app.onboarding.di.AppModuleSet
import di.FeatureListFactory
import domain.DomainModuleHolder
import homescreen.StringsAmericanEnglish
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import shared.SharedModuleHolder
import tickets.TicketTypeSource
import welcome.FeatureListSource

internal object AppModule : AppModuleSet() {
    override val config: AppConfig = AppConfig
    override val navigator = StringsAmericanEnglish.navigator
    override val preferences = StringsAmericanEnglish.module
    /**
     * createFeatureList ignores the scope it runs in and returns the single FeatureListProvider
     * object, so every call gets the same instance.
     */
    override val featureFactory: FeatureListFactory = object : FeatureListFactory {
        override fun Scope.createFeatureList(): FeatureListSource = FeatureListProvider
    }
    override val featureFlags: TicketTypeSource = TicketTypeProvider
    /**
     * Modules are listed in this order: core, shared, domain, data, home, then features and view models.
     */
    override val modules: List<Module> = listOf(
        CoreModuleHolder.coreModule,
        SharedModuleHolder.sharedModule,
        DomainModuleHolder.domainModule,
        DataModuleHolder.dataModule,
        HomeModuleHolder.homeModule,
        TripModule.module,
        SearchModule.module,
        ViewModelModuleHolder.viewModelModule,
    )
}
