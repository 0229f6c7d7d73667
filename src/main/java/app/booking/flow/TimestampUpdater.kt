/*
 * Stores the current wall-clock time in milliseconds as the view model's lastRequestTime.
 */
package app.booking.flow

class TimestampUpdater(
    private val viewModel: SearchViewModel,
) {
    suspend operator fun invoke() {
        viewModel.lastRequestTime = System.currentTimeMillis()
    }
}
