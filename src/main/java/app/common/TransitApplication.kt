package app.common

import android.app.Application
import app.di2.appModule
import app.di3.AppModules
import app.di3.DeviceModule
import app.fenteno.config.AppConfig
import app.fenteno.config.AppModule
import flags.FeatureFlags
import logging.LogcatLogger
import logging.LoggerHolder
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin

/**
 * The host's entry: turns the app's log on and starts Koin with the app's module lists before the
 * launcher activity runs.
 */
class TransitApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(FeatureFlags)
        if (AppConfig.isLoggingEnabled) LoggerHolder.logger = LogcatLogger(AppConfig.appName)
        if (GlobalContext.getOrNull() == null) {
            startKoin {
                androidContext(this@TransitApplication)
                modules(AppModule.allModules + AppModules.module + DeviceModule.deviceModule + appModule)
            }
        }
    }
}
