/*
 * Loads a survey into the view model's UI state. It emits LoadingState, then a SuccessState that
 * has every category unrated, or an ErrorState with the failure. A Loading resource emits nothing,
 * so the screen stays in LoadingState.
 */
package app.survey.ui

import app.meep.domain.common.state.Resource

suspend fun SurveyViewModel.loadSurvey(surveyId: String) {
    emitState(SurveyUiState.LoadingState)
    when (val surveyRaw = surveyRepository.getSurvey(surveyId = surveyId)) {
        is Resource.Success -> {
            // Every category starts without a selected rating
            val selectedData = surveyRaw.data.categoryList.associateWith { null }
            emitState(
                SurveyUiState.SuccessState(
                    surveyRaw.data,
                    selectedData,
                )
            )
        }
        is Resource.Failure -> {
            emitState(SurveyUiState.ErrorState(surveyRaw.error))
        }
        is Resource.Loading -> {}
    }
}
