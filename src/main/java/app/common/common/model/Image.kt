/*
 * Wraps a single image URL string.
 */
package app.common.common.model

data class Image(val url: String)
