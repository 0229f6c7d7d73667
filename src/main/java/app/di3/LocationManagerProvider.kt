/*
 * Koin factory function that looks up the location service from the scope's Android context.
 */
package app.di3

import android.location.LocationManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The system LocationManager.
 */
object LocationManagerProvider : (Scope, ParametersHolder) -> LocationManager {
    /**
     * checkNotNull turns a null from getSystemService into an IllegalStateException carrying this
     * message.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): LocationManager =
        checkNotNull(scope.androidContext().getSystemService(LocationManager::class.java)) {
            "LocationManager is not available on this device"
        }
}
