package app.meep.domain.models.pelviNex

import java.io.Serializable

/**
 * A titled link with more about a company zone.
 */
data class CompanyExtraInformation(
    val title: String,
    val url: String,
) : Serializable
