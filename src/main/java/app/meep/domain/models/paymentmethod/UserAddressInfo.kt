/*
 * Holds a postal address as four non-null strings, with no validation applied.
 */
package app.meep.domain.models.paymentmethod

data class UserAddressInfo(
    val street: String,
    val zip: String,
    val city: String,
    val province: String
)
