/*
 * Decodes an operation area's surface and optional holes into domain polygons.
 */
package app.meep.remote.models.pelvinex

import app.meep.domain.models.pelviNex.OperationArea

import geo.PolyUtil

fun NetworkOperationArea.toDomain(
  polyUtil: PolyUtil
): OperationArea {
  // Null holes stay null.
  return OperationArea(
    id,
    name ?: "",
    polyUtil.decode(surface),
    holes?.map { hole -> polyUtil.decode(hole) }
  )
}
