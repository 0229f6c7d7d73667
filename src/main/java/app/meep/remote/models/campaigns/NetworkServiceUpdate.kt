/*
 * Service update notice with a title, message, active period, an all-day flag and related
 * resources.
 */
package app.meep.remote.models.campaigns

import java.time.LocalDateTime

data class NetworkServiceUpdate(
    val title: String,
    val message: String,
    val startDate: LocalDateTime,
    val endDate: LocalDateTime,
    val allDay: Boolean,
    val resources: List<NetworkServiceUpdateResource>
)
