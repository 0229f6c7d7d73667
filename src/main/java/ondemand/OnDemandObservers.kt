package ondemand

import app.common.ondemand.view.OnDemandNewDesignFragment
import app.meep.domain.models.Place
import app.meep.domain.models.reserve.Reserve
import app.meep.domain.models.search.SearchResultsData
import app.navigation.screens.NavigateToTripAction
import com.google.android.libraries.places.api.model.Place as FoundPlace
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import viewmodel.OnDemandViewModel

/** The ride found: the screen shows it. */
class SearchResultsObserver(private val fragment: OnDemandNewDesignFragment) : (SearchResultsData) -> Unit {
    override fun invoke(data: SearchResultsData) = fragment.setState(OnDemandNewDesignFragment.ViewState.ItineraryFound(data))
}

/** The ride is booked: its trip on the go follows, in place of this screen. */
class ReservationObserver(private val fragment: OnDemandNewDesignFragment) : (Reserve) -> Unit {
    override fun invoke(reserve: Reserve) {
        NavigateToTripAction(fragment.requireContext())(reserve.token)
        fragment.dismiss()
    }
}

class OriginObserver(private val fragment: OnDemandNewDesignFragment) : (Place?) -> Unit {
    override fun invoke(place: Place?) {
        fragment.overlay.binding.originText.text = place?.address
    }
}

class DestinationObserver(private val fragment: OnDemandNewDesignFragment) : (Place?) -> Unit {
    override fun invoke(place: Place?) {
        fragment.overlay.binding.destinationText.text = place?.address
    }
}

/** Why the search or the booking failed, told by the screen. */
class ErrorObserver(private val fragment: OnDemandNewDesignFragment) : (Exception?) -> Unit {
    override fun invoke(error: Exception?) {
        if (error != null) fragment.handleError(error)
    }
}

/** Which end the map's marker picks, said over the next button. */
class SelectingObserver(private val fragment: OnDemandNewDesignFragment) : (OnDemandViewModel.Selecting?) -> Unit {
    override fun invoke(selecting: OnDemandViewModel.Selecting?) {
        fragment.overlay.binding.selectingText.setText(
            if (selecting is OnDemandViewModel.Selecting.Destination) app.common.R.string.on_demand_pick_destination
            else app.common.R.string.on_demand_pick_origin,
        )
    }
}

/** Opens the place search for the end asked; the screen takes its answer (onActivityResult). */
class PlaceSearchObserver(private val fragment: OnDemandNewDesignFragment) : (OnDemandViewModel.PlaceSearch?) -> Unit {
    override fun invoke(search: OnDemandViewModel.PlaceSearch?) {
        search ?: return
        val intent = Autocomplete.IntentBuilder(
            AutocompleteActivityMode.FULLSCREEN,
            listOf(FoundPlace.Field.ID, FoundPlace.Field.NAME, FoundPlace.Field.ADDRESS, FoundPlace.Field.LAT_LNG),
        ).build(fragment.requireContext())
        @Suppress("DEPRECATION")
        fragment.startActivityForResult(
            intent,
            if (search == OnDemandViewModel.PlaceSearch.Origin) REQUEST_ORIGIN else REQUEST_DESTINATION,
        )
    }

    private companion object {
        // The screen's own request codes for the two searches.
        const val REQUEST_ORIGIN = 202
        const val REQUEST_DESTINATION = 206
    }
}
