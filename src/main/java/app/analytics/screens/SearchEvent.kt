package app.analytics.screens

/** The events of the route search's location-permission prompt, by the way it was left. */
enum class SearchEvent { ResetNavigate, ResetOpenCalendar, ResetOpenDestination, ResetOpenMap, ResetPermissions, ResetAndDismiss }
