package ondemand

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs
import app.meep.common.models.search.SearchInformation

/**
 * The arguments of the on-demand ride screen: its company zone, whether it shows its own toolbar,
 * and the places to search at once, if any.
 */
data class OnDemandNewDesignFragmentArgs(
    val zoneId: String,
    val showToolbar: Boolean = true,
    val searchInformation: SearchInformation? = null,
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putString("zoneId", zoneId)
        putBoolean("showToolbar", showToolbar)
        putParcelable("searchInformation", searchInformation)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OnDemandNewDesignFragmentArgs = OnDemandNewDesignFragmentArgs(
            requireNotNull(bundle.getString("zoneId")) { "Argument \"zoneId\" is missing" },
            bundle.getBoolean("showToolbar", true),
            BundleCompat.getParcelable(bundle, "searchInformation", SearchInformation::class.java),
        )
    }
}
