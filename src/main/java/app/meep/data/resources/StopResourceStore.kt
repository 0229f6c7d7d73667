package app.meep.data.resources

import app.meep.domain.models.resource.StopResource

/**
 * The stops met so far, kept under a key (the company zone id), to look them up without the backend.
 */
interface StopResourceStore {
    fun addStopResources(key: String, resources: Array<StopResource>)

    /** The stops under [key] whose code starts with [query] or whose name holds it, ignoring case. */
    fun findStopResources(key: String, query: String): ArrayList<StopResource>

    fun findStopResource(key: String, id: String?, code: String?): StopResource?
}
