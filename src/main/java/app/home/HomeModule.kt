package app.home

import app.common.map.FilterState
import app.common.map.view.FragmentStore
import app.common.map.view.ResourcesStore
import app.meep.domain.models.MeepResource
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * The home map's view models and the transport filters that the home map and the filter grid
 * share.
 */
object HomeModuleHolder {
    val homeModule = module {
        single { FilterState() }
        // The screen hands the resource it opens on, or null.
        viewModel { params ->
            MarkersViewModel(
                params.getOrNull<MeepResource.Item.Single>(), get(), get(), get(), get(), androidContext(), get(), get(), get(),
            )
        }
        viewModel { ResourcesStore(get(), get()) }
        viewModel { FragmentStore() }
        viewModel { ZoneViewModel(get(), RefreshUser(UserStore(get()), UserFetcher(get(), get()))) }
    }
}
