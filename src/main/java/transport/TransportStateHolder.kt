package transport

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.meep.domain.models.pelviNex.TransportType

/** The transport type the home sheet shows, if one is chosen. */
class TransportStateHolder {
    var selectedType: TransportType? by mutableStateOf(null)
}
