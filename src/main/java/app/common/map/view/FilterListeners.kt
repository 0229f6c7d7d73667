package app.common.map.view

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.common.R

/** The filter grid's buttons: [action] 0 applies the checked types, 1 (navigation) closes. */
class FilterClickListener(
    private val fragment: FilterResourcesFragment,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (action == 0) fragment.resourcesStore.apply() else fragment.resourcesStore.close()
    }
}

/** Carries out the filter grid's events: closing leaves the screen. */
class ResourcesObserver(private val fragment: FilterResourcesFragment) : (FilterEvent) -> Unit {
    override fun invoke(event: FilterEvent) {
        when (event) {
            FilterEvent.Close -> fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }
}

/** Shows the filter grid's sections in its list. */
class ResourcesLiveDataObserver(private val fragment: FilterResourcesFragment) : Observer<List<FilterSection>> {
    override fun onChanged(value: List<FilterSection>) {
        val list = fragment.requireView().requireViewById<RecyclerView>(R.id.list)
        val adapter = list.adapter as? FilterResourcesAdapter
            ?: FilterResourcesAdapter(fragment.resourcesStore::toggle).also { list.adapter = it }
        adapter.submit(value)
    }
}

/** The state the filter screens share; nothing of it is read yet. */
class FragmentStore : androidx.lifecycle.ViewModel()

/** Tracks the resources chosen on the filter screens; nothing of it is read yet. */
class ResourceTracker
