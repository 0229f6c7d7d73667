package app.common

import android.os.Bundle
import androidx.navigation.NavDirections

/** To the journey just booked, followed live on the realtime screen by its reserve [reservePk]. */
data class OpenJourneyDirections(val reservePk: String, val title: String?) : NavDirections {
    override val actionId: Int get() = R.id.open_journey

    override val arguments: Bundle
        get() = Bundle().apply {
            putString("reservePk", reservePk)
            putString("title", title)
        }
}
