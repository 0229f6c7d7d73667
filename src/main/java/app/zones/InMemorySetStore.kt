/*
 * Keeps id sets per key in a map. sets must be assigned first, or any call throws.
 */
package app.zones

import app.cache.SetStore

class InMemorySetStore : SetStore {
    lateinit var sets: LinkedHashMap<String, Set<String>>

    override fun getIds(key: String): Set<String> = sets.get(key) ?: emptySet()

    override fun putIds(key: String, items: Set<String>) {
        sets.set(key, items)
    }
}
