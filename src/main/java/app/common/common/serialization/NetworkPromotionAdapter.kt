/*
 * Moshi adapter that maps promotion type strings to NetworkPromotionType by exact enum name.
 */
package app.common.common.serialization

import app.meep.remote.models.promotion.NetworkPromotionType
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class NetworkPromotionAdapter {
    @FromJson
    fun fromJson(networkPromotionType: String): NetworkPromotionType {
        return try {
            NetworkPromotionType.valueOf(networkPromotionType)
        } catch (exception: IllegalArgumentException) {
            NetworkPromotionType.UNKNOWN
        }
    }

    @ToJson
    fun toJson(networkPromotionType: NetworkPromotionType): String {
        // Writes the enum name, so a value read as UNKNOWN is written as UNKNOWN, not as the
        // original text.
        return networkPromotionType.name
    }
}
