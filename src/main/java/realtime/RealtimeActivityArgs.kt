package realtime

import android.os.Bundle
import androidx.navigation.NavArgs

/** The arguments of the realtime trip screen: the reserve to follow. */
data class RealtimeActivityArgs(val reservePk: String) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putString("reservePk", reservePk) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RealtimeActivityArgs =
            RealtimeActivityArgs(requireNotNull(bundle.getString("reservePk")) { "Argument \"reservePk\" is missing" })
    }
}
