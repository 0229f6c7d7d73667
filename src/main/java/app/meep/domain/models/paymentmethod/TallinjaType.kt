package app.meep.domain.models.paymentmethod

/**
 * Form of a Tallinja card: a Flex card asks for a PIN, a plain Card does not.
 */
enum class TallinjaType {
    Card,
    Flex,
}
