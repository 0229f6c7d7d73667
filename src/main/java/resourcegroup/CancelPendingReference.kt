/*
 * Cancels the view model's pending job if one exists, and otherwise does nothing.
 */
package resourcegroup

class CancelPendingReference(
    private val receiver: SelectGroupViewModel,
) : () -> Unit {
    override fun invoke() {
        receiver.pendingJob?.cancel()
    }
}
