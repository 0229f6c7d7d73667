package backend

/**
 * A company zone's legal texts that the signed-in user has still to accept
 * (`GET company-zones/{id}/legal-agreements`): the zone's `legalAgreements` whose url is not among the
 * account's `acceptedLegalAgreements`. 401 without a session, 404 `COMPANY_ZONE_NOT_FOUND` for an unknown zone.
 */
fun BackendStandIn.legalAgreementEndpoints(request: BackendStandIn.Request): BackendStandIn.Response? {
    val parts = request.path.split('/')
    if (request.method != "GET" || parts.size != 3 || parts[0] != "company-zones" || parts[2] != "legal-agreements") {
        return null
    }
    val account = sessionAccount(request) ?: return error(401, "invalid_token", "No open session for this token")
    val zone = data.getValue("pelvinexes").firstOrNull { it["id"] == parts[1] }
        ?: return error(404, "COMPANY_ZONE_NOT_FOUND", "No company zone ${parts[1]}")
    val accepted = (account["acceptedLegalAgreements"] as? List<*>).orEmpty()
    val pending = (zone["legalAgreements"] as? List<*>).orEmpty().filter { (it as Map<*, *>)["url"] !in accepted }
    return ok(mapOf("pendingLegalAgreements" to pending))
}
