package app.meep.domain.models.campaigns

/**
 * A link under a campaign's text: an in-app event or an external address, named by [name].
 */
data class CampaignLink(
    val text: String,
    val type: Type,
    val name: String,
) {
    enum class Type {
        EVENT,
        EXTERNAL,
    }
}
