/*
 * Campaign link as received: display text, link kind and target name.
 */
package app.meep.remote.models.campaigns

data class NetworkCampaignLink(
    val text: String,
    val type: Type,
    val name: String,
) {
    enum class Type {
        EVENT,
        EXTERNAL,
    }
}
