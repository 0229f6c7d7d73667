package app.fetch

import app.sync.SyncRepository
import tl.g_2

class PageFetcher(val repository: SyncRepository) {
    /**
     * Returns Any?; the repository stream for key is passed straight through.
     */
    suspend fun fetch(key: String): Any? = g_2.i(repository.observe(key))
}
