/*
 * Serializable icon model pairing a name with a URL, plus a blank placeholder.
 */
package app.meep.domain.models

import java.io.Serializable

data class Icon(val name: String, val url: String) : Serializable {
    companion object {
        val EMPTY: Icon = Icon("", "")
    }
}
