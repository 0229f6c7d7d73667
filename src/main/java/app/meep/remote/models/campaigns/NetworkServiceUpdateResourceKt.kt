/*
 * Converts a network resource to a domain ServiceUpdateResource subtype chosen by its type string,
 * and turns missing names into empty strings.
 */
package app.meep.remote.models.campaigns

import app.meep.domain.models.HexColor
import app.meep.domain.models.pelviNex.PelviNex
import app.meep.domain.models.serviceUpdate.ServiceUpdateResource

fun NetworkServiceUpdateResource.toServiceUpdateResource(resourcesCompanyZones: List<PelviNex>): ServiceUpdateResource{
  return when(serviceUpdateResourceType){
    "STOP" ->{
      // Needs a zone whose id equals pelviNexId, otherwise first throws NoSuchElementException.
      ServiceUpdateResource.Stop(
        name ?: "",
        longName ?: "",
        resourcesCompanyZones.first{ company -> company.id == pelviNexId }
      )
    }
    "ROUTE"->{
      // Route resources need a non-null color.
      ServiceUpdateResource.Route(
        name ?: "",
        longName ?: "",
        HexColor(color!!)
      )
    }
    else ->{
      ServiceUpdateResource.Unknown(
        name ?: "",
        longName ?: ""
      )
    }
  }
}
