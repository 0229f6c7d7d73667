/*
 * Supplies the running device's API level from Build.VERSION.SDK_INT; scope and parameters are
 * unused.
 */
package app.di3

import android.os.Build
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SdkVersionFactory : (Scope, ParametersHolder) -> Int {
    override fun invoke(scope: Scope, params: ParametersHolder): Int =
        Build.VERSION.SDK_INT
}
