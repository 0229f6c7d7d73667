package text

import location.LocationProvider

/** Gives the trip map the user's last known position from [repository]. */
class StringResolver(val repository: LocationProvider)
