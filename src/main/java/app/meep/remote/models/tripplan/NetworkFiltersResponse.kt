/*
 * Carries filter options: a list of NetworkPelviNex company zones and category strings.
 */
package app.meep.remote.models.tripplan

data class NetworkFiltersResponse(

    val companyZones: List<NetworkPelviNex>,


    val categories: List<String>


)
