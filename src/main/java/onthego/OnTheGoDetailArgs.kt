package onthego

import android.os.Bundle
import androidx.navigation.NavArgs

/** The arguments of the on-the-go trip screen: the trip to follow. */
data class OnTheGoDetailArgs(val tripId: String) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putString("tripId", tripId) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OnTheGoDetailArgs =
            OnTheGoDetailArgs(requireNotNull(bundle.getString("tripId")) { "Argument \"tripId\" is missing" })
    }
}
