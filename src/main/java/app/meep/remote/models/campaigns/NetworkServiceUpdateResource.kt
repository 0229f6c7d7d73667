package app.meep.remote.models.campaigns

/**
 * serviceUpdateResourceType picks the domain subtype; only stops read pelviNexId.
 */
data class NetworkServiceUpdateResource(
  val id: String,
  val name: String?,
  val longName: String?,
  val color: String?,
  val serviceUpdateResourceType: String,
  val pelviNexId: String
)
