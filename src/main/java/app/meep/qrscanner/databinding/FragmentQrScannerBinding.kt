/*
 * Holds typed references to the QR scanner screen's toolbar, its ZXing camera view and the
 * FrameLayout that hosts the payment method. bind only wraps a view inflated elsewhere: it casts
 * the root to LinearLayout and finds each child with requireViewById, which throws when one is
 * missing.
 */
package app.meep.qrscanner.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import app.meep.qrscanner.R
import com.google.android.material.appbar.MaterialToolbar
import me.dm7.barcodescanner.zxing.ZXingScannerView

/**
 * Typed handles to the views of the QR scanner: app bar, camera view and payment method host.
 */
class FragmentQrScannerBinding private constructor(
    private val rootView: LinearLayout,
    val appbar: MaterialToolbar,
    val paymentMethodHost: FrameLayout,
    val qrScanner: ZXingScannerView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun bind(rootView: View) = FragmentQrScannerBinding(
            rootView as LinearLayout,
            rootView.requireViewById(R.id.appbar),
            rootView.requireViewById(R.id.paymentMethodHost),
            rootView.requireViewById(R.id.qrScanner),
        )
    }
}
