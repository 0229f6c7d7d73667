package app.cache

/**
 * Sets of ids kept under a key.
 */
interface SetStore {
    /** The ids under [key], or an empty set when none were put. */
    fun getIds(key: String): Set<String>

    /** Replaces the ids under [key] with [items]. */
    fun putIds(key: String, items: Set<String>)
}
