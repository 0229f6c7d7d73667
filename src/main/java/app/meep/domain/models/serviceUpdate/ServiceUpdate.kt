package app.meep.domain.models.serviceUpdate

import java.time.LocalDateTime

/**
 * A service notice (works, diversions) for the routes and stops it names.
 */
data class ServiceUpdate(
    val id: String,
    val title: String,
    val startDate: LocalDateTime,
    val endDate: LocalDateTime,
    val allDay: Boolean,
    val message: String,
    val routes: List<ServiceUpdateResource.Route>,
    val stops: List<ServiceUpdateResource.Stop>,
)
