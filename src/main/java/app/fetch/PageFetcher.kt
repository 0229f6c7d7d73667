/*
 * Returns the first value the repository's flow emits for a key.
 */
package app.fetch

import app.sync.SyncRepository
import kotlinx.coroutines.flow.first

class PageFetcher(val repository: SyncRepository) {
    suspend fun fetch(key: String): Any? = repository.observe(key).first()
}
