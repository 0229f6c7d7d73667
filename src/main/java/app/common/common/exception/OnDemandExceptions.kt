package app.common.common.exception

/** The pickup and drop-off are not both in the company zone that drives on demand. */
class OriginAndDestinationNotInTheSameZoneException : Exception("Origin and destination are not in the same zone")

/** The pickup and drop-off are too near each other for a ride. */
class OriginAndDestinationAreTooCloseException : Exception("Origin and destination are too close")
