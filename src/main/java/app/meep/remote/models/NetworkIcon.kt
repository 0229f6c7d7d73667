/*
 * Serializable icon reference made of a name and a URL, with an EMPTY placeholder.
 */
package app.meep.remote.models

import java.io.Serializable

data class NetworkIcon(
    val name: String,
    val url: String
) : Serializable {
    companion object {
        val EMPTY = NetworkIcon("", "")
    }
}
