package backend

/**
 * The signed-in user's journey surveys, by valoration token. A review needs at least one rated
 * category, each with one of its ratings, and is taken once; its answer gives the digital
 * platforms of the ratings chosen, when the user accepts them.
 */
fun BackendStandIn.surveyEndpoints(request: BackendStandIn.Request): BackendStandIn.Response? {
    val parts = request.path.split('/')
    if (parts.firstOrNull() != "surveys" || parts.size !in 2..3) return null
    return when {
        request.method == "GET" && parts.size == 2 -> ownSurvey(request, parts[1]) { ok(it - "email") }
        request.method == "POST" && parts.size == 3 && parts[2] == "review" -> ownSurvey(request, parts[1]) { review(request, it) }
        request.method == "POST" && parts.size == 3 && parts[2] == "platforms" -> ownSurvey(request, parts[1]) { survey ->
            data.getValue("surveyAnswers").first { it["token"] == survey["token"] }["platforms"] = request.body
            ok(null)
        }
        else -> null
    }
}

private fun BackendStandIn.ownSurvey(
    request: BackendStandIn.Request,
    token: String,
    answer: (MutableMap<String, Any?>) -> BackendStandIn.Response,
): BackendStandIn.Response {
    val account = sessionAccount(request) ?: return error(401, "invalid_token", "No open session for this token")
    val survey = data.getValue("surveys").firstOrNull { it["token"] == token && it["email"] == account["email"] }
        ?: return error(404, "SURVEY_NOT_FOUND", "No survey $token")
    return answer(survey)
}

@Suppress("UNCHECKED_CAST")
private fun BackendStandIn.review(request: BackendStandIn.Request, survey: Map<String, Any?>): BackendStandIn.Response {
    if (data.getValue("surveyAnswers").any { it["token"] == survey["token"] }) {
        return error(409, "REVIEW_ALREADY_SENT", "This journey was already reviewed")
    }
    val body = request.body as? Map<String, Any?> ?: return error(400, "BAD_REQUEST", "No review")
    val filled = body["filledCategories"] as? List<Map<String, Any?>>
    if (filled.isNullOrEmpty()) return error(400, "EMPTY_REVIEW", "Rate at least one category")
    val categories = survey["categoryList"] as List<Map<String, Any?>>
    val chosen = filled.map { answer ->
        val category = categories.firstOrNull { it["id"] == answer["categoryId"] }
            ?: return error(400, "BAD_REQUEST", "Unknown category ${answer["categoryId"]}")
        val rating = (category["ratingList"] as List<Map<String, Any?>>)
            .firstOrNull { (it["value"] as Number).toInt() == (answer["value"] as Number).toInt() }
            ?: return error(400, "BAD_REQUEST", "Unknown rating ${answer["value"]}")
        category to rating
    }
    data.getValue("surveyAnswers") += mutableMapOf("token" to survey["token"], "review" to body)
    val platforms = if (body["acceptedDigitalMarketing"] != true) emptyList() else chosen.flatMap { (category, rating) ->
        (category["digitalPlatforms"] as List<Map<String, Any?>>).filter { it["id"] in (rating["digitalPlatformIds"] as List<*>) }
    }.distinct()
    return ok(mapOf("digitalPlatforms" to platforms))
}
