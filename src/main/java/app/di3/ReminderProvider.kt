/*
 * Koin factory function resolving the alarm service from the scope's Android context.
 */
package app.di3

import android.app.AlarmManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The system AlarmManager, which schedules reminders.
 */
object ReminderProvider : (Scope, ParametersHolder) -> AlarmManager {
    /**
     * A null from getSystemService becomes an IllegalStateException with this message when the
     * dependency is resolved.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): AlarmManager =
        checkNotNull(scope.androidContext().getSystemService(AlarmManager::class.java)) {
            "AlarmManager is not available on this device"
        }
}
