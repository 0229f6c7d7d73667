/*
 * Declares a suspending fetch over a list of items and a shared stop-source flow.
 */
package O6

import kotlinx.coroutines.flow.SharedFlow

interface ResourceSource {
    suspend fun fetchItems(items: List<Any>): Any?

    fun getStopSource(): SharedFlow<*>
}
