package trips

/** Where the polling version of the leg screen reads a leg reserve's status: [dataSource] asks the backend. */
class ReserveActionSource(val dataSource: TripStatusSource)
