/*
 * Result of sending a review, whose success case carries the returned digital platforms.
 */
package app.survey.ui

import app.meep.domain.models.survey.JourneySurveyDigitalPlatform

sealed interface SendReviewResult {
    data class SendReviewSuccess(val digitalPlatforms: List<JourneySurveyDigitalPlatform>) :
        SendReviewResult
}
