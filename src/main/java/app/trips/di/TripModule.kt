package app.trips.di

import app.di3.JourneyMapperModule
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object TripModule {
    val module = module {
        // One factory instance builds every TripViewModel that this definition provides.
        viewModel(definition = TripViewModelFactory())
        factory(definition = JourneyMapperModule)
    }
}
