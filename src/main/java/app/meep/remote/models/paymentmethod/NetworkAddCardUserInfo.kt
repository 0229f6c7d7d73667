/*
 * Plain holder of four non-nullable address strings: street, zip, city and province.
 */
package app.meep.remote.models.paymentmethod

data class NetworkAddCardUserInfo(
    val street: String,
    val zip: String,
    val city: String,
    val province: String,
)
