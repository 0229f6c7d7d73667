/*
 * Shows filter resources in a three-column grid with sticky headers and 16 dp spacing. The apply
 * button and the toolbar navigation both use FilterClickListener with this fragment and a distinct
 * int argument. The store's UI events feed ResourcesObserver, and its resource list feeds
 * ResourcesLiveDataObserver, both bound to this fragment.
 */
package app.common.map.view

import android.os.Bundle
import android.view.View
import app.common.R
import app.common.databinding.FragmentFilterResourcesListBinding
import app.meep.common.delegates.viewBinding
import observers.observe
import com.codewaves.stickyheadergrid.StickyHeaderGridLayoutManager
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import dimens.dp
import app.common.map.FilterState
import base.BaseFragment
import decorations.SpacingItemDecoration
import tracking.Screen
import tracking.trackScreen

class FilterResourcesFragment :
    BaseFragment(R.layout.fragment_filter_resources_list) {

    private val binding by viewBinding(FragmentFilterResourcesListBinding::bind)

    /**
     * This is a grid of 3 columns, with a fresh instance for each view.
     */
    private var gridLayoutManager = StickyHeaderGridLayoutManager(3)

    val resourcesStore by viewModel<ResourcesStore>()
    private val fragmentStore by activityViewModel<FragmentStore>()
    val filterState by lazy { get<FilterState>() }
    private val resourceTracker by lazy { get<ResourceTracker>() }

    /**
     * Runs in the initializer, so the screen is tracked when the fragment is constructed, before
     * any view exists.
     */
    init {
        trackScreen(Screen.FilterResources)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A layout manager can be attached to only one RecyclerView, so a new one is built each
        // time the view is created rather than reusing the manager from an earlier view.
        gridLayoutManager = StickyHeaderGridLayoutManager(3)
        binding.list.layoutManager = gridLayoutManager

        binding.applyButton.setOnClickListener(FilterClickListener(this, 0))

        binding.toolbar.setNavigationOnClickListener(FilterClickListener(this, 1))

        binding.list.addItemDecoration(SpacingItemDecoration(16.dp))

        observe(resourcesStore.uiEvents, ResourcesObserver(this))

        // Observing with viewLifecycleOwner stops this observer when the view is destroyed, so
        // recreating the view does not stack observers.
        resourcesStore.resources.observe(viewLifecycleOwner, ResourcesLiveDataObserver(this))
    }
}
