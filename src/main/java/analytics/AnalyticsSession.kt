package analytics

/** Whether a screen that counts for analytics is showing now. */
class AnalyticsSession {
    @Volatile
    var isActive: Boolean = false
}
