package app.di3

import android.content.pm.PackageManager
import app.services.AppConfig
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Reads the app's package name and version name from the Android context; the version is empty
 * when the package info is missing.
 */
object AppConfigFactory : (Scope, ParametersHolder) -> AppConfig {
    override fun invoke(scope: Scope, params: ParametersHolder): AppConfig {
        val context = scope.androidContext()
        val versionName = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        return AppConfig(packageName = context.packageName, versionName = versionName.orEmpty())
    }
}
