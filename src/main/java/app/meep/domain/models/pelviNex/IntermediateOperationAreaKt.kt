/*
 * Maps the intermediate area to OperationArea, decoding the surface and holes with PolyUtil.
 */
@file:JvmName("IntermediateOperationAreaKt")

package app.meep.domain.models.pelviNex

import geo.PolyUtil

fun IntermediateOperationArea.toDomain(polyUtil: PolyUtil): OperationArea = OperationArea(
    id = this.id ?: "",
    name = this.name,
    surface = polyUtil.decode(this.surface.orEmpty()),
    holes = this.holes?.map { polyUtil.decode(it) }
)
