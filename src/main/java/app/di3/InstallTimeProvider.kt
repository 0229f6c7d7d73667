/*
 * Supplies the app's first install time, in epoch milliseconds, from PackageManager for its own
 * package.
 */
package app.di3

import android.content.pm.PackageManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object InstallTimeProvider : (Scope, ParametersHolder) -> Long {
    override fun invoke(scope: Scope, params: ParametersHolder): Long {
        return try {
            val packageInfo = scope.androidContext().packageManager.getPackageInfo(scope.androidContext().packageName, 0)
            packageInfo.firstInstallTime
        } catch (e: PackageManager.NameNotFoundException) {
            // Only NameNotFoundException is mapped to 0L; any other exception propagates to the
            // resolver.
            0L
        }
    }
}
