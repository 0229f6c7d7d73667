/*
 * Holds the survey screen state. On creation it loads the survey by id and emits loading, then
 * either success with an empty selection or error. Its repositories and token provider are public
 * so that SubmitSurveyJob can submit and set tokens through the view model.
 */
package app.survey.ui

import advertise.TokenProvider
import app.meep.domain.common.state.Resource
import base.BaseStateViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import usecase.SubmitRepository
import usecase.SurveyRepository

class SurveyViewModel(
    surveyId: String,
    val surveyRepository: SurveyRepository,
    val submitRepository: SubmitRepository,
    val tokenProvider: TokenProvider
) : BaseStateViewModel<SurveyUiState, SendReviewResult>(Dispatchers.IO, SurveyUiState.IdleState) {
    init {
        ioCoroutineScope.launch {
            // Emitted before the fetch, so the UI leaves IdleState before the request runs.
            emitState(SurveyUiState.LoadingState)
            emitState(
                withContext(Dispatchers.IO) {
                    // Each Resource case maps to one state. Success starts with no ratings or
                    // labels selected, and the reducers fill that map in later.
                    surveyRepository.getSurvey(surveyId).let { result ->
                        when (result) {
                            is Resource.Loading -> SurveyUiState.LoadingState
                            is Resource.Failure -> SurveyUiState.ErrorState(result.error)
                            is Resource.Success -> SurveyUiState.SuccessState(
                                result.data,
                                emptyMap()
                            )
                        }
                    }
                }
            )
        }
    }
}
