package app.di3

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The lifecycle of the whole app process: a session starts when the app comes to the foreground
 * and ends when it goes to the background.
 */
object SessionsProvider : (Scope, ParametersHolder) -> LifecycleOwner {
    override fun invoke(scope: Scope, params: ParametersHolder): LifecycleOwner =
        ProcessLifecycleOwner.get()
}
