/*
 * Stands for the ZXing scanner view of me.dm7.barcodescanner:zxing (served on jcenter only, not on
 * Maven Central or Google): a camera preview that decodes QR codes and hands each to its result
 * handler. Here there is no camera: a test or the start command hands in the scanned text with
 * [ZXingScannerView.scan] while the camera is started.
 */
package me.dm7.barcodescanner.zxing

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result

class ZXingScannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    fun interface ResultHandler {
        fun handleResult(rawResult: Result)
    }

    private var resultHandler: ResultHandler? = null

    var isCameraStarted = false
        private set

    fun setResultHandler(handler: ResultHandler?) {
        resultHandler = handler
    }

    fun startCamera() {
        isCameraStarted = true
    }

    fun stopCamera() {
        isCameraStarted = false
    }

    /** Decodes [text] as the camera would a QR code in front of it; nothing while the camera is off. */
    fun scan(text: String) {
        if (isCameraStarted) resultHandler?.handleResult(Result(text, null, null, BarcodeFormat.QR_CODE))
    }
}
