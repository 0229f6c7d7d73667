package scanner

import android.Manifest
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.NavArgs

/** The camera permission the QR scanner asks for. */
val CAMERA_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)

/** The QR scanner's arguments: the reserve token of the planned trip leg to start, if any. */
data class ScanArgs(val planifiedTripPelviNexLegReserveToken: String?) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ScanArgs(bundle.getString("planifiedTripPelviNexLegReserveToken"))
    }
}

/** The camera permission request after its rationale: [proceed] asks the system, [cancel] leaves the scanner. */
class StartCameraPermissionRequest(private val fragment: Fragment) {
    fun proceed() = fragment.requestPermissions(CAMERA_PERMISSIONS, 0)

    fun cancel() = fragment.requireActivity().finish()
}
