package app.meep.domain.models.parking

/** The kinds of car park a car leg may end at, by the backend's resource type. */
enum class ParkingResourceType { PARKING, AENA_PARKING }
