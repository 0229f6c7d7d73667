package app.meep.remote.models.campaigns

enum class NetworkCampaignViewType {
    SNACKBAR,
    MODAL,
    POPUP,
}
