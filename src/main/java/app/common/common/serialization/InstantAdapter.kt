/*
 * Moshi adapter that converts Instant to and from ISO-8601 text; any other format makes parse
 * throw DateTimeParseException.
 */
package app.common.common.serialization

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.Instant

class InstantAdapter {

    @FromJson
    fun fromJson(value: String): Instant {
        return Instant.parse(value)
    }

    @ToJson
    fun toJson(instant: Instant): String {
        return instant.toString()
    }
}
