/*
 * Carries the trip detail to the past trip detail screen as a Serializable under the key
 * tripDetail. toBundle and fromBundle must agree on that key, and fromBundle throws when the value
 * is missing or of another type.
 */
package app.meep.pastTripDetail

import android.os.Bundle
import androidx.navigation.NavArgs
import app.meep.common.models.trips.TripDetailUI

/** The past trip, or the leg of it, that the detail shows. */
data class PastTripDetailFragmentArgs(val tripDetail: TripDetailUI) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putSerializable("tripDetail", tripDetail) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PastTripDetailFragmentArgs {
            // With this class loader the bundle can read TripDetailUI back.
            bundle.classLoader = PastTripDetailFragmentArgs::class.java.classLoader
            @Suppress("DEPRECATION")
            val trip = bundle.getSerializable("tripDetail") as? TripDetailUI
                ?: throw IllegalArgumentException("Required argument \"tripDetail\" is missing")
            return PastTripDetailFragmentArgs(trip)
        }
    }
}
