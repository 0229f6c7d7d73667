/*
 * Registers TripViewModel with Koin so that SearchViewModelFactory builds each instance.
 */
package app.booking.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import trip.TripViewModel

object SearchModule {
    val module: Module = module {
        viewModel<TripViewModel>(definition = SearchViewModelFactory)
    }
}
