/*
 * Names the form in which a Campaign is displayed, as given by its type.
 */
package app.meep.domain.models.campaigns

enum class CampaignViewType {
    SNACKBAR,
    MODAL,
    POPUP,
}
