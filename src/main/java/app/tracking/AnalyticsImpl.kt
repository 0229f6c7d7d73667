package app.tracking

import app.config.AnalyticsConfig

/** The analytics implementation over its [imp] configuration. */
class AnalyticsImpl(val imp: AnalyticsConfig)
