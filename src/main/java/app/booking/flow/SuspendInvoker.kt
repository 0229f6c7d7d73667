/*
 * Wraps a SendEventLambda behind a suspend invoke() that calls it once.
 */
package app.booking.flow

class SuspendInvoker(
    private val action: SendEventLambda,
) {
    suspend fun invoke() {
        action()
    }
}
