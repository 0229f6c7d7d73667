@file:JvmName("IntermediateOperationAreaKt")

package app.meep.domain.models.pelviNex

import polyline.PolylineDecoder

/**
 * A null id becomes an empty string; null holes stay null, otherwise each is decoded.
 */
fun IntermediateOperationArea.toDomain(polyUtil: PolylineDecoder): OperationArea = OperationArea(
    id = this.id ?: "",
    name = this.name,
    surface = polyUtil.decode(this.surface),
    holes = this.holes?.map { polyUtil.decode(it) }
)
