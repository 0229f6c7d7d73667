package scanner

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.meep.domain.common.state.Resource
import com.google.zxing.Result
import kotlinx.coroutines.launch
import location.LocationProvider
import store.ScanStore

/** Starts a trip with each scanned QR code; the ticket or the error goes to the [ScanStore]. */
class RequestHandler(
    private val repository: QRTripRepository,
    private val scanStore: ScanStore,
    private val locationProvider: LocationProvider,
) : ViewModel() {
    fun handleQRScan(result: Result) {
        scanStore.onScanResult(Resource.Loading)
        viewModelScope.launch {
            scanStore.onScanResult(repository.startTripWithQr(result.text, locationProvider.lastLocation()))
        }
    }
}
