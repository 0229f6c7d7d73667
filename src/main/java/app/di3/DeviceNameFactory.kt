/*
 * Supplies Build.DEVICE for Koin, falling back to an empty string when the platform field is null.
 */
package app.di3

import android.os.Build
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DeviceNameFactory : (Scope, ParametersHolder) -> String {
    override fun invoke(scope: Scope, params: ParametersHolder): String =
        Build.DEVICE ?: ""
}
