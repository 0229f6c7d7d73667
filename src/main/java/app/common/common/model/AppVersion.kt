/*
 * Holds the current version with its URL and the minimum version, all as strings.
 */
package app.common.common.model

data class AppVersion(val currentVersion: String, val currentVersionUrl: String, val minVersion: String)
