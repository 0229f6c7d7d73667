package api

/** Settings of the transit API clients. */
class ApiConfig

/** The transit API's location endpoints. */
interface LocationApi

/** The transit API's trip endpoints. */
interface TripsApi

/** The transit API's stop endpoints. */
interface StopsApi
