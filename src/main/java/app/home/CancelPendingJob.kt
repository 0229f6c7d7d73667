/*
 * Function object that cancels map.pendingJob; when pendingJob is null, the call does nothing.
 */
package app.home

class CancelPendingJob(
    private val map: MarkersViewModel,
) : () -> Unit {
    override fun invoke() {
        map.pendingJob?.cancel()
    }
}
