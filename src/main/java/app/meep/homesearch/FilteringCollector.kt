/*
 * Passes a value downstream only when, cast to Boolean, it differs from criteria; null or
 * non-Boolean values throw.
 */
package app.meep.homesearch

import kotlinx.coroutines.flow.FlowCollector

class FilteringCollector<T>(
    private val downstream: FlowCollector<Any?>,
    private val criteria: Boolean,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if ((value as Boolean) != criteria) {
            downstream.emit(value)
        }
    }
}
