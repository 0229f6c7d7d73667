/*
 * Moshi adapter between JSON strings and HexColor: reading wraps the raw string, writing emits its
 * color field unchanged.
 */
package app.meep.remote.serialization

import app.meep.domain.models.HexColor
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class HexColorAdapter {

    @FromJson
    fun fromJson(color: String): HexColor {
        return HexColor(color)
    }

    @ToJson
    fun toJson(hexColor: HexColor): String {
        return hexColor.color
    }
}
