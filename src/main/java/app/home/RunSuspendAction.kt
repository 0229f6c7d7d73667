package app.home

/**
 * Suspend block that invokes [owner].
 */
internal class RunSuspendAction(private val owner: SheetEventLambda) {
    suspend operator fun invoke() {
        // This only forwards the call, and owner suspends in the caller's coroutine.
        owner()
    }
}
