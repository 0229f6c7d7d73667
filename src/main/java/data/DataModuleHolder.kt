package data

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import app.onboarding.data.DataStoreOnboardingRepository
import app.versioncheck.store.AppVersionCodeStore
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import repository.OnboardingRepository
import versioncheck.VersionCodeStore

/**
 * Holds the data layer's module: stores and repositories.
 */
object DataModuleHolder {
    val dataModule: Module = module {
        // The app's one Preferences DataStore, kept in the file "app_preferences".
        single<DataStore<Preferences>> {
            PreferenceDataStoreFactory.create { androidContext().preferencesDataStoreFile("app_preferences") }
        }
        single<VersionCodeStore> { AppVersionCodeStore(get()) }
        single<OnboardingRepository> { DataStoreOnboardingRepository(get()) }
    }
}
