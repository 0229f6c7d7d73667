/*
 * Answers the onboarding requests from one boolean preference, blocking the calling thread until
 * the DataStore read or write ends.
 */
package app.onboarding.data

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import repository.OnboardingRepository
import requests.OnboardingRequest

/**
 * Keeps the onboarding data in the app's Preferences DataStore. Requests block until the store
 * has answered.
 */
class DataStoreOnboardingRepository(
    private val dataStore: DataStore<Preferences>,
) : OnboardingRepository {

    /**
     * Runs on the caller's thread, so calling this from the main thread stalls it for the read or
     * write.
     */
    override fun process(request: OnboardingRequest): Any? = runBlocking {
        when (request) {
            // Only the first emission is read; a missing key counts as false, so a fresh install
            // reads as not completed.
            OnboardingRequest.IsCompleted -> dataStore.data.first()[COMPLETED_KEY] ?: false
            // Completion only ever sets the flag to true.
            OnboardingRequest.Complete -> {
                dataStore.edit { it[COMPLETED_KEY] = true }
                null
            }
        }
    }

    /**
     * The key is shared by the read and the write.
     */
    private companion object {
        val COMPLETED_KEY = booleanPreferencesKey("onboarding_completed")
    }
}
