/*
 * Pairs a resource set, deduplicated by equality, with an optional zoom level.
 */
package app.meep.domain.models

data class MeepResources(
    val zoom: Float?,
    val resources: Set<MeepResource>,
)
