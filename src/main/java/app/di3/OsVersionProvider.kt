package app.di3

import android.os.Build
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The user-visible Android version (Build.VERSION.RELEASE, such as "14"), or an empty string if the
 * platform reports none.
 */
object OsVersionProvider : (Scope, ParametersHolder) -> String {
    override fun invoke(scope: Scope, params: ParametersHolder): String =
        Build.VERSION.RELEASE ?: ""
}
