package app.ui.theme

/** What a screen's design reads beside its colours and sizes: the time it shows things at. */
class DesignTheme(private val clock: () -> Long = System::currentTimeMillis) {
    val nowMillis: Long get() = clock()
}
