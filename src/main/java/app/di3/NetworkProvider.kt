/*
 * Koin factory function that resolves the connectivity service from the scope's Android context,
 * the same way the other system-service providers do.
 */
package app.di3

import android.net.ConnectivityManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The system ConnectivityManager, which reports whether the device is online.
 */
object NetworkProvider : (Scope, ParametersHolder) -> ConnectivityManager {
    /**
     * getSystemService can return null; checkNotNull makes that an IllegalStateException when the
     * dependency is resolved.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ConnectivityManager =
        checkNotNull(scope.androidContext().getSystemService(ConnectivityManager::class.java)) {
            "ConnectivityManager is not available on this device"
        }
}
