/*
 * Stores a key's timer time first, then its enabled flag, one after the other.
 */
package app.fetch

import app.sync.SyncRepository
import java.time.LocalDateTime

class Scheduler(val repository: SyncRepository) {
    suspend fun schedule(key: String, time: LocalDateTime, value: Boolean) {
        repository.saveTimer(key, time)
        repository.saveEnabled(key, value)
    }
}
