package app.survey.ui

import app.meep.domain.common.state.Resource

/**
 * Emits Loading first; a Loading result emits nothing, so the state stays Loading.
 */
suspend fun SurveyViewModel.loadSurvey(surveyId: String) {
    emitState(SurveyUiState.Loading)
    when (val surveyRaw = surveyUseCase.surveyRepository.getSurvey(surveyId = surveyId)) {
        is Resource.Success -> {
            // Every category starts without a selected rating
            val selectedData = surveyRaw.data.categoryList.associateWith { null }
            emitState(
                SurveyUiState.Success(
                    surveyRaw.data,
                    selectedData,
                )
            )
        }
        is Resource.Failure -> {
            emitState(SurveyUiState.Error(surveyRaw.error))
        }
        is Resource.Loading -> {}
    }
}
