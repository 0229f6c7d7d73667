package tripplan

/** The company zones whose parking sheet the user has confirmed, kept while the app runs. */
class ShownParkingSheets {
    private val shown = mutableSetOf<String>()

    fun wasShown(zoneId: String): Boolean = synchronized(shown) { zoneId in shown }

    fun markShown(zoneId: String) {
        synchronized(shown) { shown += zoneId }
    }
}
