package routes

import zones.CompanyZoneSource

/** Where a leg trip's vehicle goes: [repository] gives its positions. */
class RouteRepository(val repository: CompanyZoneSource)
