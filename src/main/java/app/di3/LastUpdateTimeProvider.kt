package app.di3

import android.content.pm.PackageManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The time the app was last installed or updated, in milliseconds; 0L when the app's own package
 * info is missing, like [InstallTimeProvider].
 */
object LastUpdateTimeProvider : (Scope, ParametersHolder) -> Long {
    override fun invoke(scope: Scope, params: ParametersHolder): Long {
        val context = scope.androidContext()
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).lastUpdateTime
        } catch (e: PackageManager.NameNotFoundException) {
            0L
        }
    }
}
