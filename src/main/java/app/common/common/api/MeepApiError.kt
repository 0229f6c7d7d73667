/*
 * Holds one error entry from the API: its id, message, level, two category strings and argument
 * strings.
 */
package app.common.common.api

data class MeepApiError(val id: String, val message: String, val level: String, val category: String, val categoryAlt: String, val args: List<String>)
