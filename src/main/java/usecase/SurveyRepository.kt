/*
 * Wraps SurveyApi calls in apiCall and gives Resource or SendReviewResult values. For fetching and
 * reviewing, the bearer header comes from the current session. Submitting platforms uses a session
 * token the caller passes in. When the backend rejects a review with the code REVIEW_ALREADY_SENT,
 * that rejection is turned into its own result, separate from other failures.
 */
package usecase

import app.auth.SessionRepository
import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.survey.JourneySurvey
import app.meep.domain.models.survey.JourneySurveyDigitalPlatform
import app.meep.domain.models.survey.JourneySurveyFilledCategory
import app.network.apiCall
import app.network.orThrow

/** The journey survey of a valoration token, its review and the digital platforms chosen after it. */
class SurveyRepository(
    private val api: SurveyApi,
    private val sessionRepository: SessionRepository,
) {
    sealed interface SendReviewResult {
        data class SendReviewSuccess(val digitalPlatforms: List<JourneySurveyDigitalPlatform>) : SendReviewResult

        /** The journey was already reviewed in the backend's period. */
        data object ErrorReviewSentAlreadyWithinPeriod : SendReviewResult

        /**
         * Written out in full because, inside this interface, the name Error would mean this class
         * itself.
         */
        data class Error(val message: app.meep.domain.common.state.Error) : SendReviewResult
    }

    /**
     * Recomputed on each read, so it always follows the current session. It is null when nobody is
     * signed in.
     */
    private val authorization get() = sessionRepository.session.value?.let { "Bearer ${it.accessHashToken}" }

    suspend fun getSurvey(surveyId: String): Resource<Error, JourneySurvey> = apiCall { api.getSurvey(authorization, surveyId) }

    suspend fun sendReview(
        rateId: String,
        comment: String,
        shopPreference: Boolean,
        filledCategories: List<JourneySurveyFilledCategory>,
        acceptedDigitalMarketing: Boolean,
    ): SendReviewResult = when (
        val result = apiCall {
            // Only an Api error whose code equals REVIEW_ALREADY_SENT becomes
            // ErrorReviewSentAlreadyWithinPeriod. Every other failure is passed on as Error.
            api.sendReview(authorization, rateId, SurveyApi.ReviewRequest(comment, shopPreference, filledCategories, acceptedDigitalMarketing))
        }
    ) {
        is Resource.Success -> SendReviewResult.SendReviewSuccess(result.data.digitalPlatforms)
        is Resource.Failure -> (result.error as? Error.Api)?.takeIf { it.code == REVIEW_ALREADY_SENT }
            ?.let { SendReviewResult.ErrorReviewSentAlreadyWithinPeriod }
            ?: SendReviewResult.Error(result.error)
        // A Loading result is reported as an EmptyBody error.
        Resource.Loading -> SendReviewResult.Error(Error.EmptyBody)
    }

    /** Records the digital platforms offered after a review, and whether the user [visited] them. */
    suspend fun submitSurvey(
        token: String,
        platforms: List<JourneySurveyDigitalPlatform>,
        visited: Boolean,
        sessionToken: String,
        identificationToken: String,
    ): Resource<Error, Unit> = apiCall {
        // Uses the caller's sessionToken, not the session repository's.
        api.submitPlatforms("Bearer $sessionToken", token, SurveyApi.PlatformsRequest(platforms, visited, identificationToken)).orThrow()
    }

    private companion object {
        /**
         * Compared with the code of an Error.Api failure.
         */
        const val REVIEW_ALREADY_SENT = "REVIEW_ALREADY_SENT"
    }
}

/** Submits what follows a review, through [repository]. */
class SubmitRepository(val repository: SurveyRepository)
