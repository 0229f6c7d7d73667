package router

/** Moves a screen within the app's navigation: [back] leaves it. */
class Router(private val onBack: () -> Unit) {
    fun back() = onBack()
}
