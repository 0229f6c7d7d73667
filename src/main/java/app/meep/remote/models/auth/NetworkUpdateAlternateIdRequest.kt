/*
 * Holds one alternateId string; equality and hashing compare only it.
 */
package app.meep.remote.models.auth

data class NetworkUpdateAlternateIdRequest(val alternateId: String)
