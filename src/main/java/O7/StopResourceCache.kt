/*
 * Keeps stop resources in memory grouped by string key, merges added arrays into sets, and answers
 * filtered-list or single lookups. Every access locks the same map, so adds and searches on
 * different threads never interleave.
 */
package O7

import app.meep.domain.models.resource.StopResource
import app.meep.data.resources.StopResourceStore

class StopResourceCache(
) : StopResourceStore {
    private val resourcesByKey = LinkedHashMap<String, Set<StopResource>>()

    override fun addStopResources(key: String, resources: Array<StopResource>) {
        synchronized(resourcesByKey) {
            val currentResources = resourcesByKey.getOrDefault(key, emptySet())
            // The set union drops resources equal to ones already stored, and a new set replaces
            // the old one instead of being changed in place.
            resourcesByKey[key] = currentResources + resources
        }
    }

    override fun findStopResources(key: String, query: String): ArrayList<StopResource> {
        synchronized(resourcesByKey) {
            val currentResources = resourcesByKey.getOrDefault(key, emptySet())
            val filteredResources = ArrayList<StopResource>()

            currentResources.forEach {
                // A code matches only as a case-insensitive prefix. For example, "ABC12" takes
                // "AB", which matches "ab" but not "bc". An empty query matches every non-null
                // code, while names match the query anywhere.
                if (it.code?.let { code -> code.take(query.length).contains(
                        query,
                        true,
                    ) } == true || it.name?.let { name -> name.contains(
                        query,
                        true,
                    ) } == true) {
                    filteredResources.add(it)
                }
            }

            return filteredResources
        }
    }

    override fun findStopResource(key: String, id: String?, code: String?): StopResource? {
        synchronized(resourcesByKey) {
            // Yields null when the key is unknown or when both id and code are null.
            return resourcesByKey[key]?.find {
                (id != null && it.id == id) || (code != null && it.code == code)
            }
        }
    }
}
