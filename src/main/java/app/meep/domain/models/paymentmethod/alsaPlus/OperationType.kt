package app.meep.domain.models.paymentmethod.alsaPlus

/** What an Alsa Plus account request does. */
enum class OperationType {
    Register,
    Login,
}
