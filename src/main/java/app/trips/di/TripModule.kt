package app.trips.di

import app.di3.JourneyMapperModule
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import app.navigation.HomeNavigator
import journeys.JourneyViewDataMapper
import navigation.JourneyNavigator
import navigation.NavigationViewModel
import org.koin.android.ext.koin.androidContext
import places.PlaceFormatter
import providers.FareCalculator
import tracking.TripHistoryTracker
import viewmodel.TripHistoryViewModel
import ticket.AnimationResource

object TripModule {
    val module = module {
        // One factory instance builds every TripViewModel that this definition provides.
        viewModel(definition = TripViewModelFactory())
        factory(definition = JourneyMapperModule)
        // The flavour has no animation behind a shown ticket.
        single { AnimationResource(null) }
        // The fragment version of the history, over the home, and what it asks for.
        viewModel { TripHistoryViewModel(get(), get()) }
        viewModel { NavigationViewModel() }
        single { HomeNavigator(androidContext()) }
        single { JourneyViewDataMapper(androidContext(), get()) }
        single { JourneyNavigator() }
        single { TripHistoryTracker(get()) }
        // The past trip detail.
        single { PlaceFormatter() }
        single { FareCalculator(androidContext(), get()) }
    }
}
