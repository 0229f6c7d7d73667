package itinerarydetails

import android.os.Bundle
import androidx.navigation.NavArgs

/** The arguments of the itinerary detail: the itinerary of the last search to show. */
data class ShowItineraryFragmentArgs(val itineraryId: String) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putString("itineraryId", itineraryId) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ShowItineraryFragmentArgs =
            ShowItineraryFragmentArgs(requireNotNull(bundle.getString("itineraryId")) { "Argument \"itineraryId\" is missing" })
    }
}
