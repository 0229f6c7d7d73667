/*
 * Koin factory function wrapping the scope's Android context in a NotificationManagerCompat.
 */
package app.di3

import androidx.core.app.NotificationManagerCompat
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The notification manager for the app's context.
 */
object NotificationsProvider : (Scope, ParametersHolder) -> NotificationManagerCompat {
    /**
     * NotificationManagerCompat.from does not return null, so this provider has no null check.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): NotificationManagerCompat =
        NotificationManagerCompat.from(scope.androidContext())
}
