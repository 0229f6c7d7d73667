package backend

/**
 * "I am here" (`POST reserves/{token}/confirm`): the user is at the pickup point of the reserve's trip
 * on the go, so the waiting vehicle starts the ride now; answers the reserve. 404 for an unknown reserve
 * or one with no trip; 409 `TRIP_NOT_AT_PICKUP_POINT` unless the vehicle waits at the pickup point.
 */
fun BackendStandIn.reserveConfirmEndpoints(request: BackendStandIn.Request): BackendStandIn.Response? {
    val parts = request.path.split('/')
    if (request.method != "POST" || parts.size != 3 || parts[0] != "reserves" || parts[2] != "confirm") return null
    val reserve = data.getValue("reserves").firstOrNull { it["token"] == parts[1] }
        ?: return error(404, "RESERVE_NOT_FOUND", "No reserve ${parts[1]}")
    val trip = data["trips"]?.firstOrNull { it["reserveToken"] == parts[1] }
        ?: return error(404, "TRIP_NOT_FOUND", "No trip ${parts[1]}")
    if (onTheGoStatus(trip) != "AT_PICKUP_POINT") {
        return error(409, "TRIP_NOT_AT_PICKUP_POINT", "The vehicle is not waiting at the pickup point")
    }
    trip["hereAt"] = elapsedSeconds(trip)
    return ok(reserve)
}
