/*
 * Holds an operation area as received, with its polygons as encoded strings.
 */
package app.meep.remote.models.pelvinex

data class NetworkOperationArea(
  val id: String,
  val name: String?,
  val surface: String,
  val holes: List<String>?
)
