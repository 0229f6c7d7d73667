/*
 * Wraps a color string and guarantees it begins with '#', adding one when absent.
 */
package app.meep.domain.models

import java.io.Serializable

data class HexColor private constructor(val color: String) : Serializable {
    companion object {
        operator fun invoke(color: String): HexColor {
            return if (color.startsWith("#")) {
                HexColor(color)
            } else {
                // For example, "abc" becomes "#abc".
                HexColor("#$color")
            }
        }
    }
}
