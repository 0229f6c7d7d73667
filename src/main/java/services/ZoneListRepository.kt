package services

import zones.ZoneSource

/** The zones the home sheet can show information on, from [zoneSource]. */
class ZoneListRepository(val zoneSource: ZoneSource)
