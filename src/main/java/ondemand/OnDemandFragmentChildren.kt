package ondemand

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.common.R
import app.meep.domain.models.search.SearchResultsData
import app.navigation.screens.NavigateToTripAction
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import observers.observe
import org.koin.androidx.viewmodel.ext.android.viewModel
import ondemandvm.OnDemandViewModel

/**
 * The sheet's content while the pickup is picked under the map's pin: the pickup or the drop-off
 * can be searched by name; the answer goes to the screen (OnDemandFragment.onActivityResult).
 */
class OriginSelectionFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(32, 16, 32, 16)
            addView(Button(context).apply {
                id = R.id.on_demand_search_destination
                setText(R.string.on_demand_where_to)
                setOnClickListener { searchPlace(REQUEST_DESTINATION) }
            })
            addView(Button(context).apply {
                id = R.id.on_demand_search_origin
                setText(R.string.on_demand_search_pickup)
                setOnClickListener { searchPlace(REQUEST_ORIGIN) }
            })
        }

    private fun searchPlace(requestCode: Int) {
        val intent = Autocomplete.IntentBuilder(
            AutocompleteActivityMode.FULLSCREEN,
            listOf(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG),
        ).build(requireContext())
        @Suppress("DEPRECATION")
        requireParentFragment().startActivityForResult(intent, requestCode)
    }

    private companion object {
        // The screen's request codes for the two searches.
        const val REQUEST_ORIGIN = 202
        const val REQUEST_DESTINATION = 206
    }
}

/** The sheet's content once a ride is found: its times and price; once booked, its trip on the go. */
class ResultsFragment : OnDemandItineraryFragment() {
    private val viewModel: OnDemandViewModel by viewModel(ownerProducer = { requireParentFragment() })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observe(viewModel.reservation) { reserve ->
            NavigateToTripAction(requireContext())(reserve.token)
            requireParentFragment().findNavController().navigateUp()
        }
    }

    fun setSearchResults(data: SearchResultsData) = showSearchResults(data)

    /** How much of the sheet the ride's summary takes, in pixels. */
    fun contentHeight(): Int = bottomOffset()
}
