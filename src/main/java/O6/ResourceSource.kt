package O6

import tl.c0_2

interface ResourceSource {
    /**
     * Returns Any?, so callers must check and cast the result themselves.
     */
    suspend fun fetchItems(items: List<Any>): Any?

    fun getStopSource(): c0_2
}
