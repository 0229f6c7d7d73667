package app.meep.domain.models.alerts

/** Whether any alert stands over the whole stop or line: the sheets then warn before the times. */
fun List<LocalizedAlert>.hasTotalAlert(): Boolean = isNotEmpty()
