/*
 * Wraps a passenger type string; the companion holds three ready-made values, and two of them use
 * wire names that differ from the constant names.
 */
package app.meep.remote.models

data class NetworkAdditionalProperty(val passengerType: String) {
    companion object {
        val PERSON = NetworkAdditionalProperty("PERSON")
        val PERSON_WITH_WHEELCHAIR = NetworkAdditionalProperty("PERSON_FD_WHEELCHAIR")
        val PERSON_WITH_BABY_STROLLER = NetworkAdditionalProperty("PERSON_FD_BABYCAR")
    }
}
