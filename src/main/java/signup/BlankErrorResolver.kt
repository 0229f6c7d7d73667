/*
 * Picks the empty-ID message resource for blank input, spaces included, otherwise the invalid-ID
 * one.
 */
package signup

import app.meep.R

object BlankErrorResolver : (String) -> Int {
    override fun invoke(value: String): Int {
        return if (value.isBlank()) {
            R.string.validation_id_empty
        } else {
            R.string.validation_id_invalid
        }
    }
}
