package app.meep.qrscanner

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.common.OnScreen
import app.common.main.MainActivity
import app.common.signIn
import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.qrscanner.ui.QRActivity
import app.meep.qrscanner.ui.QRScannerFragment
import app.meep.remote.models.booking.reserve.NetworkTravelTicket
import backend.BackendStandIn
import me.dm7.barcodescanner.zxing.ZXingScannerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import scanner.RequestHandler
import store.ScanStore

/** A QR code scanned as the scanner screen wires it (and from the home's Scan): the request handler starts the trip on the stand-in. */
@RunWith(AndroidJUnit4::class)
class QRScanTest {
    private val backend = BackendStandIn()
    private val koin get() = GlobalContext.get()

    @After
    fun stop() {
        stopKoin()
        backend.close()
    }

    private fun scan(code: String): Resource<Error, NetworkTravelTicket> {
        signIn(backend)
        val requestHandler = koin.get<RequestHandler>()
        val scanner = ZXingScannerView(ApplicationProvider.getApplicationContext())
        scanner.setResultHandler { result -> requestHandler.handleQRScan(result) }
        scanner.startCamera()
        scanner.scan(code)
        return awaitResult()
    }

    private fun awaitResult(): Resource<Error, NetworkTravelTicket> {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val result = koin.get<ScanStore>().result.value
            if (result is Resource.Success || result is Resource.Failure) return result
            Thread.sleep(20)
        }
        throw AssertionError("No answer to the scan")
    }

    @Test
    fun scanFromTheHomeAsksForTheCameraAndStartsTheTrip() {
        signIn(backend)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        OnScreen.clickText("Scan")
        val qr = Robolectric.buildActivity(QRActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(qr).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        shadowOf(qr.application).grantPermissions(Manifest.permission.CAMERA)
        qr.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))

        val host = qr.supportFragmentManager.findFragmentById(R.id.qr_nav_host_fragment) as NavHostFragment
        val fragment = host.childFragmentManager.primaryNavigationFragment as QRScannerFragment
        fragment.requireView().requireViewById<ZXingScannerView>(R.id.qrScanner).scan("BUS-1112-L1-042")

        assertEquals("042", (awaitResult() as Resource.Success).data.numBus)
    }

    @Test
    fun aKnownQrCodeStartsTheTripAndGivesItsTicket() {
        val ticket = (scan("BUS-1112-L1-042") as Resource.Success).data

        assertEquals(listOf("L1", "042", "000001"), listOf(ticket.linea, ticket.numBus, ticket.numBillete))
        assertEquals(1, backend.data.getValue("tickets").size)
    }

    @Test
    fun anUnknownQrCodeGivesTheBackendsError() {
        val error = (scan("NOT-A-VEHICLE") as Resource.Failure).error as Error.Api

        assertEquals("QR_NOT_FOUND", error.code)
        assertEquals(0, backend.data.getValue("tickets").size)
    }
}
