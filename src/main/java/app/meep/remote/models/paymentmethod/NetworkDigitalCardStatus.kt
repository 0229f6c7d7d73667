package app.meep.remote.models.paymentmethod

/**
 * State of a digital transport card as the server sends it.
 */
enum class NetworkDigitalCardStatus {
    ACTIVE,
    ACTIVE_WITHOUT_INIT,
    PENDING_TO_TOPUP,
    EXPIRED,
    INACTIVE
}
