/*
 * Retrofit endpoints under surveys/{token}: fetching a survey, sending its review, and reporting
 * the digital platforms offered afterwards. Fetching and reviewing take an optional Authorization
 * header. Submitting platforms requires one and returns the raw response.
 */
package usecase

import app.meep.domain.models.survey.JourneySurvey
import app.meep.domain.models.survey.JourneySurveyDigitalPlatform
import app.meep.domain.models.survey.JourneySurveyFilledCategory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/** The backend's journey surveys, by valoration token. */
interface SurveyApi {
    /**
     * Body of the review: the comment, the chosen categories and the user's consents.
     */
    data class ReviewRequest(
        val comment: String,
        val shopPreference: Boolean,
        val filledCategories: List<JourneySurveyFilledCategory>,
        val acceptedDigitalMarketing: Boolean,
    )

    /**
     * The digital platforms offered once the review is accepted.
     */
    data class ReviewResponse(val digitalPlatforms: List<JourneySurveyDigitalPlatform>)

    data class PlatformsRequest(
        val platforms: List<JourneySurveyDigitalPlatform>,
        val visited: Boolean,
        val identificationToken: String,
    )

    @GET("surveys/{token}")
    suspend fun getSurvey(@Header("Authorization") authorization: String?, @Path("token") token: String): JourneySurvey

    @POST("surveys/{token}/review")
    suspend fun sendReview(
        @Header("Authorization") authorization: String?,
        @Path("token") token: String,
        @Body request: ReviewRequest,
    ): ReviewResponse

    /**
     * A raw Response<Unit>, so the caller judges the HTTP result itself because there is no body
     * to read.
     */
    @POST("surveys/{token}/platforms")
    suspend fun submitPlatforms(
        @Header("Authorization") authorization: String,
        @Path("token") token: String,
        @Body request: PlatformsRequest,
    ): retrofit2.Response<Unit>
}
