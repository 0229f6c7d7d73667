package app.meep.common.models.servicesUpdates

/** The tabs of the services-updates screen: the notices of routes and of stops. */
enum class ServicesUpdatesTab { ROUTES, STOPS }
