package app.common

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.module.flatten

/**
 * The app's Application as the tests run it (robolectric.properties). Its Koin modules are objects
 * that outlive a test, and their singles with them: work a test left running in the background may
 * make one after that test stopped Koin. Those are dropped before this test's Koin starts, so no
 * test is handed another's.
 */
class TestTransitApplication : TransitApplication() {
    @OptIn(KoinInternalApi::class)
    override fun onCreate() {
        flatten(modules).forEach { module -> module.mappings.values.forEach { it.dropAll() } }
        super.onCreate()
    }
}
