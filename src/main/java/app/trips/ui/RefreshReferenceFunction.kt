/*
 * Adapts the view model's suspending handleRefresh into a plain callback by launching it on
 * viewModelScope.
 */
package app.trips.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class RefreshReferenceFunction(private val receiver: TripViewModel) : () -> Unit {
    override fun invoke() {
        receiver.viewModelScope.launch { receiver.handleRefresh() }
    }
}
