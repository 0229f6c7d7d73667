/*
 * Lists the states the survey screen can be in: idle, loading, failed, loaded and finished. In
 * SuccessState each category maps to null until a rating and its chosen labels are set.
 * FinishState records whether platforms were returned and an optional user id.
 */
package app.survey.ui

import app.meep.domain.models.survey.JourneySurvey
import app.meep.domain.models.survey.JourneySurveyCategory
import app.meep.domain.models.survey.JourneySurveyLabel
import app.meep.domain.models.survey.JourneySurveyRating

sealed interface SurveyUiState {
    data object IdleState : SurveyUiState
    data object LoadingState : SurveyUiState
    data class ErrorState(val error: app.meep.domain.common.state.Error) : SurveyUiState
    data class SuccessState(
        val survey: JourneySurvey,
        val selectedData: Map<JourneySurveyCategory, Pair<JourneySurveyRating, Set<JourneySurveyLabel>>?>,
    ) : SurveyUiState {
        /** The valoration the review answers. */
        val rateId: String get() = survey.token
    }

    /** The review was sent; [anySavedPlatforms] tells whether digital platforms came with it. */
    data class FinishState(val anySavedPlatforms: Boolean, val userId: String?) : SurveyUiState
}
