package mappers

/** Maps itineraries for the screens; the booking search calls none of its members. */
class ItineraryMapper
