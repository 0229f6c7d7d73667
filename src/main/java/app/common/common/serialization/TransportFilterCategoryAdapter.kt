/*
 * Moshi adapter for TransportFilterCategory: reading delegates the lookup to
 * TransportFilterCategory.find, and writing emits the transportFilterCategory string property.
 */
package app.common.common.serialization

import app.meep.domain.models.pelviNex.TransportFilterCategory
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class TransportFilterCategoryAdapter {

    @FromJson
    fun fromJson(transportFilterCategory: String): TransportFilterCategory {
        return TransportFilterCategory.find(transportFilterCategory)
    }

    @ToJson
    fun toJson(transportFilterCategory: TransportFilterCategory): String {
        return transportFilterCategory.transportFilterCategory
    }
}
