/*
 * Maps network service updates to domain ServiceUpdate objects, resolving resources against the
 * given company zones and splitting them into routes and stops.
 */
package app.meep.remote.models.campaigns

import app.meep.domain.models.pelviNex.PelviNex
import app.meep.domain.models.serviceUpdate.ServiceUpdate
import app.meep.domain.models.serviceUpdate.ServiceUpdateResource

import java.util.UUID

fun List<NetworkServiceUpdate>.toServiceUpdate(
    resourcesCompanyZones: List<PelviNex>
): List<ServiceUpdate> =
  map { it.toServiceUpdate(resourcesCompanyZones) }

fun NetworkServiceUpdate.toServiceUpdate(
  resourcesCompanyZones: List<PelviNex>
): ServiceUpdate {
  val mappedResources = resources.map { it.toServiceUpdateResource(resourcesCompanyZones = resourcesCompanyZones) }
  // Gets a fresh random UUID on each call; Unknown resources match neither filter and are dropped.
  return ServiceUpdate(
    UUID.randomUUID().toString(),
    title,
    startDate,
    endDate,
    allDay,
    message,
    mappedResources.filterIsInstance<ServiceUpdateResource.Route>(),
    mappedResources.filterIsInstance<ServiceUpdateResource.Stop>()
  )
}
