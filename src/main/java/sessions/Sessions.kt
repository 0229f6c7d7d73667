package sessions

import location.LocationProvider

/** Where the user is, for following them in and out of a company zone's operation areas. */
class Sessions(val positions: LocationProvider)
