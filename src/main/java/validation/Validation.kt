package validation

/** Checks that a company zone operates where a booking starts; the booking search calls none of its members. */
class ZoneOperationChecker

/** Checks an itinerary's fare before it is booked; the booking search calls none of its members. */
class FareValidator
