package app.survey.ui

import app.meep.domain.models.survey.JourneySurvey
import app.meep.domain.models.survey.JourneySurveyCategory
import app.meep.domain.models.survey.JourneySurveyLabel
import app.meep.domain.models.survey.JourneySurveyRating

/**
 * In Success, a null pair means that category has no rating or labels chosen yet.
 */
sealed interface SurveyUiState {
    data object Idle : SurveyUiState
    data object Loading : SurveyUiState
    data class Error(val error: app.meep.domain.common.state.Error) : SurveyUiState
    data class Success(
        val journeySurvey: JourneySurvey,
        val selectedData: Map<JourneySurveyCategory, Pair<JourneySurveyRating, Set<JourneySurveyLabel>>?>,
    ) : SurveyUiState
}
