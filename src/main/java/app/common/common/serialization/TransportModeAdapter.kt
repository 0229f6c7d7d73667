/*
 * Moshi adapter for TransportMode: reading hands the string to TransportMode.find, and writing
 * emits the transportMode property.
 */
package app.common.common.serialization

import app.meep.domain.models.pelviNex.TransportMode
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class TransportModeAdapter {

    @FromJson
    fun fromJson(transportMode: String): TransportMode {
        return TransportMode.find(transportMode)
    }

    @ToJson
    fun toJson(transportMode: TransportMode): String {
        return transportMode.transportMode
    }
}
