package app.di3

import android.content.Context
import android.content.SharedPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The app-private "analytics" preferences file, where analytics keeps its device-side state.
 */
object AnalyticsProvider : (Scope, ParametersHolder) -> SharedPreferences {
    override fun invoke(scope: Scope, params: ParametersHolder): SharedPreferences =
        scope.androidContext().getSharedPreferences("analytics", Context.MODE_PRIVATE)
}
