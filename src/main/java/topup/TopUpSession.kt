package topup

/** The top-ups started in this run of the app: how many, and when the last one started. */
class TopUpSession {
    class Counter(var count: Int = 0)

    class SessionTracker {
        /** When the last top-up started (System.currentTimeMillis), 0 before any. */
        var startedAt: Long = 0
            private set

        fun start() {
            startedAt = System.currentTimeMillis()
        }
    }

    val counter = Counter()
    val sessionTracker = SessionTracker()
}
