/*
 * Moshi adapter that converts LocalDate to and from yyyy-MM-dd text; the text toJson writes always
 * parses back through fromJson.
 */
package app.common.common.serialization

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.LocalDate

class LocalDateAdapter {

    @FromJson
    fun fromJson(value: String): LocalDate {
        return LocalDate.parse(value)
    }

    @ToJson
    fun toJson(localDate: LocalDate): String {
        return localDate.toString()
    }
}
