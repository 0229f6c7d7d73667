package app.di3

import android.content.pm.PackageManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The app's PackageManager, which answers whether a runtime permission is granted.
 */
object PermissionsProvider : (Scope, ParametersHolder) -> PackageManager {
    override fun invoke(scope: Scope, params: ParametersHolder): PackageManager =
        scope.androidContext().packageManager
}
