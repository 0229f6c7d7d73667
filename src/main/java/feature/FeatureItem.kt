package feature

/**
 * One feature on the welcome screen: an id resource, a drawable and string resources;
 * [descriptionTextResourceId] is null for a title-only item.
 */
data class FeatureItem(
    val id: Int,
    val featureImage: Int,
    val titleTextResourceId: Int,
    val descriptionTextResourceId: Int? = null,
)
