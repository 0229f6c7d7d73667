/*
 * Moshi adapter for TransportCategory: reading hands the string to TransportCategory.find, and
 * writing emits the transportCategory property.
 */
package app.common.common.serialization

import app.meep.domain.models.pelviNex.TransportCategory
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class TransportCategoryAdapter {

    @FromJson
    fun fromJson(transportCategory: String): TransportCategory {
        return TransportCategory.find(transportCategory)
    }

    @ToJson
    fun toJson(transportCategory: TransportCategory): String {
        return transportCategory.transportCategory
    }
}
