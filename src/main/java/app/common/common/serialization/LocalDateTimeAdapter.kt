package app.common.common.serialization

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

class LocalDateTimeAdapter {

    /**
     * First tries exactly three fraction digits; the trailing Z is matched as literal text, not read as
     * an offset. Otherwise reads the ISO local date-time form written by [toJson].
     */
    @FromJson
    fun fromJson(value: String): LocalDateTime {
        return try {
            LocalDateTime.parse(value, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"))
        } catch (e: DateTimeParseException) {
            LocalDateTime.parse(value)
        }
    }

    @ToJson
    fun toJson(localDateTime: LocalDateTime): String {
        return localDateTime.toString()
    }
}
