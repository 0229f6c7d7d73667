package app.sync

import kotlinx.coroutines.flow.Flow
import java.time.LocalDateTime

/**
 * Stored sync settings, each under a key: a scheduled time and whether it is enabled.
 */
interface SyncRepository {
    /** The stored value under [key], as it changes. */
    fun observe(key: String): Flow<Any?>

    suspend fun saveTimer(key: String, time: LocalDateTime)

    suspend fun saveEnabled(key: String, enabled: Boolean)
}
