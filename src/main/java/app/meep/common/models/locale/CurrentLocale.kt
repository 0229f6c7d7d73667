package app.meep.common.models.locale

import java.util.Locale

/** The locale the app formats numbers and dates in. */
fun getCurrentLocale(): Locale = Locale.getDefault()
