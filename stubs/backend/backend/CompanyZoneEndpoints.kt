package backend

/**
 * What the signed-in user has with a company zone: its legal texts still to accept
 * (`GET company-zones/{id}/legal-agreements`: the zone's `legalAgreements` whose url is not among the
 * account's `acceptedLegalAgreements`) and whether an amount is authorized with it
 * (`GET company-zones/{id}/preauthorization`: the zone is among the account's `preauthorizedZones`).
 * 401 without a session, 404 `COMPANY_ZONE_NOT_FOUND` for an unknown zone.
 */
fun BackendStandIn.companyZoneEndpoints(request: BackendStandIn.Request): BackendStandIn.Response? {
    val parts = request.path.split('/')
    if (request.method != "GET" || parts.size != 3 || parts[0] != "company-zones") return null
    if (parts[2] != "legal-agreements" && parts[2] != "preauthorization") return null
    val account = sessionAccount(request) ?: return error(401, "invalid_token", "No open session for this token")
    val zone = data.getValue("pelvinexes").firstOrNull { it["id"] == parts[1] }
        ?: return error(404, "COMPANY_ZONE_NOT_FOUND", "No company zone ${parts[1]}")
    if (parts[2] == "preauthorization") {
        return ok(mapOf("preauthorized" to (zone["id"] in (account["preauthorizedZones"] as? List<*>).orEmpty())))
    }
    val accepted = (account["acceptedLegalAgreements"] as? List<*>).orEmpty()
    val pending = (zone["legalAgreements"] as? List<*>).orEmpty().filter { (it as Map<*, *>)["url"] !in accepted }
    return ok(mapOf("pendingLegalAgreements" to pending))
}
