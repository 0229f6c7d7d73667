/*
 * Drives a camera QR scan screen: it obtains camera permission, starts the scanner view and passes
 * each decoded result to the RequestHandler view model. Outcomes come back through ScanStore's
 * result flow, which is collected for the life of the view. Each outcome plays a sound and
 * vibration through playFeedback; success closes the activity and failure shows a dialog.
 * Permission handling runs across onStart, onRequestPermissionsResult and onResume, while onPause
 * stops the camera. A payment method list is hosted as a child fragment whose close is reported to
 * the store.
 */
package app.meep.qrscanner.ui

import android.content.Intent
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.annotation.RawRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.meep.domain.common.state.Resource
import app.meep.qrscanner.R
import app.meep.common.delegates.viewBinding
import app.meep.qrscanner.databinding.FragmentQrScannerBinding
import com.afollestad.materialdialogs.MaterialDialog
import extensions.isNull
import haptics.vibrate
import icons.IconResolver
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import payment.PaymentMethodListFragment
import permissions.dispatcher.PermissionUtils
import scanner.CAMERA_PERMISSIONS
import scanner.RequestHandler
import scanner.ScanArgs
import scanner.StartCameraPermissionRequest
import store.ScanStore
import tracking.Screen
import tracking.trackScreen

class QRScannerFragment : Fragment(R.layout.fragment_qr_scanner) {

    private val binding by viewBinding(FragmentQrScannerBinding::bind)

    private val requestHandler by viewModel<RequestHandler>()

    private val locationRepository by inject<IconResolver>()

    @Suppress("unused")
    private val args by navArgs<ScanArgs>()

    /**
     * Shared scan state: onPaymentMethodClosed is called from the child fragment, result is
     * observed here, and clear is called in onDestroy.
     */
    private val scanStore: ScanStore by inject()

    /**
     * Runs once per fragment instance at construction, so re-creating the view does not track the
     * screen again.
     */
    init {
        trackScreen(Screen.QrScanner)
    }

    /**
     * Created on the first playFeedback call and reused for later calls; onStop releases it and
     * sets it back to null.
     */
    private var mediaPlayer: MediaPlayer? = null

    /**
     * Built on first use; the same attributes are applied to both the sound and the vibration.
     */
    private val audioAttributes by lazy {
        AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_NOTIFICATION_COMMUNICATION_INSTANT)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()
    }

    /**
     * Pairs each scan stage with a raw sound and a pattern that is passed unchanged to vibrate.
     */
    enum class ScanState(
        @RawRes val sound: Int,
        val vibrationPattern: LongArray
    ) {
        Scan(R.raw.qr_read, longArrayOf(0, 250)),
        ScanSuccess(R.raw.qr_read_ok, longArrayOf(250, 225)),
        ScanFailure(R.raw.qr_read_error, longArrayOf(250, 150, 150, 150, 150, 150)),
    }

    /**
     * Reached after a denial while the rationale may still be shown; it cannot be dismissed, and
     * its only button closes the activity.
     */
    private fun showCameraPermissionDialog() {
        MaterialDialog(requireContext()).apply {
            cancelable(false)
            title(R.string.camera_permission_denied_title)
            message(R.string.camera_permission_rationale_message)
            positiveButton {
                requireActivity().finish()
            }
        }.show()
    }

    private fun startCamera() {
        // The handler is set before the camera starts so that the first decoded result already
        // reaches handleQRScan.
        binding.qrScanner.setResultHandler { result -> requestHandler.handleQRScan(result) }
        binding.qrScanner.startCamera()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        childFragmentManager.commit {
            add(
                R.id.paymentMethodHost,
                PaymentMethodListFragment.newInstance(null, emptyList(), true).apply {
                    // onClose is assigned before the commit, so it is in place by the time the
                    // child fragment is added.
                    onClose = { scanStore.onPaymentMethodClosed() }
                },
                null
            )
        }
        binding.appbar.setOnClickListener {
            findNavController().navigate(QRScannerFragmentDirections.actionShowQRScanHelp())
        }
        // Each scan, then its outcome: a started trip closes the scanner (the trip history lists it), an error is told.
        viewLifecycleOwner.lifecycleScope.launch {
            scanStore.result.collect { result ->
                when (result) {
                    Resource.Loading -> playFeedback(ScanState.Scan)
                    is Resource.Success -> {
                        playFeedback(ScanState.ScanSuccess)
                        requireActivity().finish()
                    }
                    is Resource.Failure -> {
                        playFeedback(ScanState.ScanFailure)
                        MaterialDialog(requireContext()).show { message(text = result.error.message); positiveButton(android.R.string.ok) }
                    }
                    // Null is the store's idle state, so no feedback is played for it.
                    null -> Unit
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 0 is the one used for the camera permission request in onStart
        if (requestCode == 0) {
            // Decides from the grant results array alone; any denied entry makes this false.
            val permissionGranted = PermissionUtils.verifyPermissions(*grantResults)
            if (permissionGranted) {
                startCamera()
            } else {
                val shouldShowRequestPermissionRationale =
                    PermissionUtils.shouldShowRequestPermissionRationale(
                        this, *CAMERA_PERMISSIONS
                    )

                // By Android's rules, a denial with no rationale to show means the user will not
                // be prompted again, so the user is sent to the app's system settings instead.
                if (!shouldShowRequestPermissionRationale) {
                    MaterialDialog(requireContext()).apply {
                        cancelable(false)
                        title(R.string.camera_permission_denied_title)
                        message(R.string.location_permission_denied_message)
                        positiveButton(R.string.location_permission_denied_positive_button) {
                            // Leaving for settings stops this screen, and coming back runs onStart
                            // again, which checks the permission afresh.
                            startActivity(
                                Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", requireContext().packageName, null)
                                )
                            )
                        }
                        negativeButton {
                            requireActivity().finish()
                        }
                    }.show()
                } else {
                    showCameraPermissionDialog()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()

        val permissionGranted =
            PermissionUtils.hasSelfPermissions(requireActivity(), *CAMERA_PERMISSIONS)

        if (permissionGranted) {
            // The camera is started in onResume, which always follows onStart.
        } else {
            val shouldShowRequestPermissionRationale =
                PermissionUtils.shouldShowRequestPermissionRationale(
                    this, *CAMERA_PERMISSIONS
                )
            if (shouldShowRequestPermissionRationale) {
                // The dialog buttons hand the decision to this request object instead of calling
                // requestPermissions directly.
                val request = StartCameraPermissionRequest(this)
                MaterialDialog(requireContext()).apply {
                    cancelable(false)
                    title(R.string.camera_permission_rationale_title)
                    message(R.string.camera_permission_rationale_message)
                    positiveButton {
                        request.proceed()
                    }
                    negativeButton { request.cancel() }
                }.show()
            } else {
                // Code 0 is the value that onRequestPermissionsResult matches on.
                requestPermissions(CAMERA_PERMISSIONS, 0)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (PermissionUtils.hasSelfPermissions(requireActivity(), *CAMERA_PERMISSIONS)) {
            startCamera()
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume: the camera runs only while the fragment is resumed.
        binding.qrScanner.stopCamera()
    }

    override fun onStop() {
        super.onStop()
        // Release runs only on an existing player, but the field is cleared either way, so the
        // next playFeedback builds a new one.
        mediaPlayer?.release().also { mediaPlayer = null }
    }

    override fun onDestroy() {
        // The store is cleared before super.onDestroy, when the fragment is leaving for good
        // rather than just losing its view.
        scanStore.clear()
        super.onDestroy()
    }

    private fun playFeedback(state: ScanState) {
        // This local copy is only used for the null test; the field is written and read through
        // the qualified this because the local shadows it.
        val mediaPlayer = mediaPlayer
        if (mediaPlayer.isNull()) {
            this@QRScannerFragment.mediaPlayer = MediaPlayer()
            this@QRScannerFragment.mediaPlayer?.isLooping = false
            this@QRScannerFragment.mediaPlayer?.setAudioAttributes(audioAttributes)
        }

        this@QRScannerFragment.mediaPlayer?.apply {
            // Reset returns a reused player to the idle state, which it must be in before
            // setDataSource is called again.
            reset()
            // From API 24, setDataSource accepts the raw resource's AssetFileDescriptor, and use
            // closes that descriptor once it is set; older versions build an android.resource URI
            // from the package name and resource id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                resources.openRawResourceFd(state.sound).use { setDataSource(it) }
            } else {
                val uri = Uri.parse(
                    "android.resource://" + requireContext().packageName + "/" + state.sound
                )
                setDataSource(requireContext(), uri)
            }

            // Prepare is synchronous, so it loads the sound on the collecting coroutine's thread
            // before start plays it.
            prepare()
            start()
        }

        // Vibration starts right after playback begins, so the sound and vibration overlap.
        vibrate(requireContext(), state.vibrationPattern, audioAttributes)
    }
}
