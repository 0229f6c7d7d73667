package ondemand

import android.os.Bundle
import androidx.navigation.NavArgs

/** The arguments of the older on-demand ride screen: its company zone, and whether it shows its back and close buttons. */
data class OnDemandFragmentArgs(
    val zoneId: String,
    val showNavigation: Boolean = true,
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putString("zoneId", zoneId)
        putBoolean("showNavigation", showNavigation)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OnDemandFragmentArgs = OnDemandFragmentArgs(
            requireNotNull(bundle.getString("zoneId")) { "Argument \"zoneId\" is missing" },
            bundle.getBoolean("showNavigation", true),
        )
    }
}
