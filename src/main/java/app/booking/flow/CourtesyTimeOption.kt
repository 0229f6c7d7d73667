/*
 * Represents a courtesy-time choice as either a concrete end timestamp or an explicit no-courtesy
 * case, which prints as None.
 */
package app.booking.flow

import java.time.OffsetDateTime

sealed class CourtesyTimeOption {
    data class CourtesyTime(val endDateTime: OffsetDateTime) : CourtesyTimeOption()
    data object NoCourtesyTime : CourtesyTimeOption() {
        override fun toString(): String {
            return "None"
        }
    }
}
