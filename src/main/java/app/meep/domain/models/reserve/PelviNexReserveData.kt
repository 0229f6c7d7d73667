package app.meep.domain.models.reserve

import org.json.JSONException
import org.json.JSONObject

/** The operator's own data of a company-zone booking; [url] is its booking page, when it has one. */
data class PelviNexReserveData(val url: String?) {
    companion object {
        fun parse(json: String): PelviNexReserveData? = try {
            JSONObject(json).let { PelviNexReserveData(if (it.isNull("url")) null else it.optString("url").ifBlank { null }) }
        } catch (e: JSONException) {
            null
        }
    }
}
