/*
 * Pairs optional version data with a mutable last-refresh date that can be updated in place.
 */
package app.common.common.model

import java.util.Date

data class AppConfig(
    val version: AppVersion?,
    var lastRefresh: Date?,
)
