/*
 * Runs the home's Scan flow in Robolectric against a BackendStandIn, with a device location set
 * and a user signed in. openScanner clicks Scan, builds the QRActivity from the intent the home
 * started and returns it together with its ZXingScannerView. scan then answers the camera
 * permission request and feeds a code to that view. The tests check the vibration pattern the
 * outcome left, the backend's tickets and either the activity finishing or an error dialog. For a
 * success they follow the trip into the trip history and its ticket dialog.
 */
package app.meep.qrscanner

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.os.Vibrator
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.common.OnScreen
import app.common.locateDevice
import app.meep.domain.models.coordinate.Coordinate
import app.common.main.MainActivity
import app.common.signIn
import app.meep.qrscanner.ui.QRActivity
import app.meep.qrscanner.ui.QRScannerFragment
import app.meep.tripHistory.ui.TripHistoryFragment
import app.navigation.screens.NavigateToTicketsScreen
import backend.BackendStandIn
import me.dm7.barcodescanner.zxing.ZXingScannerView
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer

/** A QR code scanned from the home's Scan: the scan's and its outcome's feedback, the trip started or the error told. */
@RunWith(AndroidJUnit4::class)
class QRScanTest {
    private val backend = BackendStandIn()
    private lateinit var home: MainActivity

    @Before
    fun start() {
        // The device plays the scanner's sounds and knows where it is.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        // These coordinates come back in the trip history row as "35.17000, 33.37000".
        locateDevice(Coordinate(35.17, 33.37))
        signIn(backend)
        // Kept so tests can read the intents this activity started and the vibrator's last
        // pattern.
        home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @After
    fun stop() {
        stopKoin()
        backend.close()
    }

    /** Opens the scanner from the home: its activity and its camera's view. */
    private fun openScanner(): Pair<QRActivity, ZXingScannerView> {
        OnScreen.clickText("Scan")
        // The intent queued by the Scan click builds the scanner activity.
        val qr = Robolectric.buildActivity(QRActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // Lets the nav host attach its start fragment before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val host = qr.supportFragmentManager.findFragmentById(R.id.qr_nav_host_fragment) as NavHostFragment
        val fragment = host.childFragmentManager.primaryNavigationFragment as QRScannerFragment
        return qr to fragment.requireView().requireViewById(R.id.qrScanner)
    }

    /** Opens the scanner from the home, allows the camera and scans [code]. */
    private fun scan(code: String): QRActivity {
        val (qr, scanner) = openScanner()
        // The activity asks on start; only the camera may be requested.
        val request = shadowOf(qr).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        // Granted in the shadow application before the result is delivered, so any permission
        // check the handler makes agrees with the result. Robolectric does not deliver the result
        // itself.
        shadowOf(qr.application).grantPermissions(Manifest.permission.CAMERA)
        qr.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        scanner.scan(code)
        return qr
    }

    private fun vibration() = shadowOf(home.getSystemService(Vibrator::class.java)).pattern

    @Test
    fun aKnownCodeStartsTheTripWhichTheTripHistoryListsWithItsTicket() {
        // The success path finishes the scanner.
        val qr = scan("BUS-1112-L1-042")
        OnScreen.await { qr.isFinishing }
        assertArrayEquals(QRScannerFragment.ScanState.ScanSuccess.vibrationPattern, vibration())
        // Exactly one ticket is stored; L1 and 042 are segments of the scanned code, and 000001 is
        // the ticket number the later dialog must show.
        assertEquals(listOf("L1", "042", "000001"), backend.data.getValue("tickets").single().let { listOf(it["linea"], it["numBus"], it["numBillete"]) })

        // Qualified, as this package's R is the scanner module's.
        val host = home.supportFragmentManager.findFragmentById(app.common.R.id.nav_host_fragment) as NavHostFragment
        // The home's current fragment is the origin of the navigation.
        NavigateToTicketsScreen(host.childFragmentManager.primaryNavigationFragment!!)()
        // Waits until the history fragment both exists and has a view, since requireView below
        // throws otherwise.
        OnScreen.await { host.childFragmentManager.fragments.any { it is TripHistoryFragment && it.view != null } }
        val history = host.childFragmentManager.fragments.filterIsInstance<TripHistoryFragment>().single().requireView()
        val list = history.requireViewById<ViewGroup>(app.common.R.id.journeyList)
        // A local function so each poll searches the rows afresh as the list loads.
        fun row() = OnScreen.rowWith(list, "35.17000, 33.37000")
        OnScreen.await { row() != null }
        row()!!.performClick()
        OnScreen.await { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(OnScreen.texts(ShadowDialog.getLatestDialog().window!!.decorView).containsAll(listOf("Ticket number", "000001")))
    }

    /** The camera is asked for first: until it is allowed, it stays off. */
    @Test
    fun theCameraStaysOffUntilItIsAllowed() {
        val (_, scanner) = openScanner()
        // No permission was granted in this test.
        assertFalse(scanner.isCameraStarted)
    }

    @Test
    fun anUnknownCodeTellsTheBackendsError() {
        val qr = scan("NOT-A-VEHICLE")
        OnScreen.await { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue("No vehicle has the QR code NOT-A-VEHICLE" in OnScreen.texts(ShadowDialog.getLatestDialog().window!!.decorView))
        assertArrayEquals(QRScannerFragment.ScanState.ScanFailure.vibrationPattern, vibration())
        // A failed scan keeps the scanner open, and no ticket is stored.
        assertFalse(qr.isFinishing)
        assertEquals(0, backend.data.getValue("tickets").size)
    }
}
