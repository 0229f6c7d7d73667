package app.home

import app.common.map.FilterState
import app.common.map.view.FragmentStore
import app.common.map.view.ResourcesStore
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * The home map's view models and the transport filters that the home map and the filter grid
 * share.
 */
object HomeModuleHolder {
    val homeModule = module {
        single { FilterState() }
        viewModel { ResourcesStore(get(), get()) }
        viewModel { FragmentStore() }
    }
}
