package backend

/**
 * A company zone's resources (`GET pelvinexes/{id}/resources`): the seed's `mapResources` of that zone,
 * wherever they stand; 404 `COMPANY_ZONE_NOT_FOUND` for an unknown zone.
 */
fun BackendStandIn.pelviNexEndpoints(request: BackendStandIn.Request): BackendStandIn.Response? {
    val parts = request.path.split('/')
    if (request.method != "GET" || parts.size != 3 || parts[0] != "pelvinexes" || parts[2] != "resources") return null
    if (data.getValue("pelvinexes").none { it["id"] == parts[1] }) {
        return error(404, "COMPANY_ZONE_NOT_FOUND", "No company zone ${parts[1]}")
    }
    return ok(data.getValue("mapResources").filter { it["pelviNexId"] == parts[1] })
}
