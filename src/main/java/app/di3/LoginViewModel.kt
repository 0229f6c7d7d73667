package app.di3

import android.accounts.AccountManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The system AccountManager, which holds the device's sign-in accounts.
 */
object LoginViewModel : (Scope, ParametersHolder) -> AccountManager {
    override fun invoke(scope: Scope, params: ParametersHolder): AccountManager =
        AccountManager.get(scope.androidContext())
}
