/*
 * Holds a country's name, country code and currency code as mutable strings.
 */
package app.meep.remote.models.tripplan

data class NetworkCountry(

    var name: String,

    var countryCode: String,

    var currencyCode: String,


)
