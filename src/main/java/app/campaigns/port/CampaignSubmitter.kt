/*
 * Declares a suspending contract that submits a typed campaign message for an email address and
 * returns a Serializable result.
 */
package app.campaigns.port

import app.meep.domain.models.campaigns.CampaignType
import java.io.Serializable

interface CampaignSubmitter {
  suspend fun submitCampaign(
      email: String,
      type: CampaignType,
      message: String
  ): Serializable
}
