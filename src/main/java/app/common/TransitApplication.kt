package app.common

import android.app.Application
import androidx.work.Configuration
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
import org.koin.core.qualifier.named
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The host's entry: turns the app's log on and starts Koin with the app's module lists before the
 * launcher activity runs.
 */
open class TransitApplication : Application(), Configuration.Provider {
    /** WorkManager starts on first use with this (the host's manifest has no start-up provider). */
    override val workManagerConfiguration: Configuration get() = Configuration.Builder().build()

    /** The push token sync run at start (DeviceModule's "GetPushTokenAndSend"). */
    lateinit var pushTokenSync: Job
        private set

    /** The module lists the app's Koin starts with. */
    val modules get() = AppModule.allModules + AppModules.module + DeviceModule.deviceModule + appModule

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(FeatureFlags)
        if (AppConfig.isLoggingEnabled) LoggerHolder.logger = LogcatLogger(AppConfig.appName)
        if (GlobalContext.getOrNull() == null) {
            startKoin {
                androidContext(this@TransitApplication)
                modules(this@TransitApplication.modules)
            }
        }
        val koin = GlobalContext.get()
        val sendPushToken = koin.get<suspend () -> Unit>(named("GetPushTokenAndSend"))
        pushTokenSync = CoroutineScope(koin.get<CoroutineDispatcher>(named("io"))).launch { sendPushToken() }
    }
}
