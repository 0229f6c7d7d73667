package pelvinex.legreserve.tripmap

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/** The leg's map as its sheet sees it: shown until a command hides it. */
class TripMapState {
    var isVisible by mutableStateOf(true)
}
