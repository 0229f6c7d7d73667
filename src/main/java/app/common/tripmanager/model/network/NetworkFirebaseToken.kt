/*
 * Data class pairing a token with device and OS details read from android.os.Build at
 * construction.
 */
package app.common.tripmanager.model.network

import android.os.Build

/**
 * Only token takes part in equals, hashCode and toString, because the device fields are declared
 * in the body.
 */
data class NetworkFirebaseToken(private var token: String) {
    private val device = Build.DEVICE
    private val model = Build.MODEL
    private val osVersion = System.getProperty("os.version") + " (" + Build.VERSION.INCREMENTAL + ')'
    private val product = Build.PRODUCT
    private val sdk = " " + Build.VERSION.SDK_INT
    private val type = "android"
}
