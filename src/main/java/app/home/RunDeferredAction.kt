package app.home

/**
 * Suspend block that invokes [owner].
 */
internal class RunDeferredAction(private val owner: SheetCloseLambda) {
    suspend operator fun invoke() {
        // This only forwards the call, and owner suspends in the caller's coroutine.
        owner()
    }
}
