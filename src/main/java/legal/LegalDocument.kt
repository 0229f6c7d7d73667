package legal

import androidx.annotation.StringRes
import app.meep.domain.analytics.AnalyticsBase

/** A legal text the user accepts, and the action reported when its link is followed. */
data class LegalDocument(@StringRes val text: Int, val action: AnalyticsBase.Action)
