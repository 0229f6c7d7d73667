/*
 * Runs one submission for a loaded survey and turns the repository result into view model output.
 * It sends the selected platforms, the visited flag and the tokens through the submit repository.
 * On success it may set an advertise validation token and then emits a success command. A failure
 * emits an error state, and a loading result does nothing.
 */
package app.survey.ui

import app.meep.domain.common.state.Resource
import app.meep.domain.models.advertise.AdvertiseId
import app.meep.domain.models.survey.JourneySurveyDigitalPlatform

internal class SubmitSurveyJob(
    private val viewModel: SurveyViewModel,
    private val surveyState: SurveyUiState.SuccessState,
    private val token: String,
    private val isCompleted: Boolean,
    private val sessionToken: String,
    private val selectedPlatforms: ArrayList<JourneySurveyDigitalPlatform>,
    private val step: Boolean
) {
    /**
     * Suspends while submitSurvey runs, so it must be called from a coroutine.
     */
    suspend fun invokeSuspend() {
        when (
            val result = viewModel.submitRepository.repository.submitSurvey(
                token = token,
                platforms = selectedPlatforms,
                visited = isCompleted,
                sessionToken = sessionToken,
                identificationToken = surveyState.survey.token
            )
        ) {
            is Resource.Loading -> Unit

            is Resource.Success -> {
                // The validation token for this fixed advertise id is set only when step is false.
                if (!step) {
                    viewModel.tokenProvider.advertiseRepository.setValidationToken(AdvertiseId("rate-my-journey-tj"), true)
                }
                // Platforms of each category that belong to the selected rating
                viewModel.emitCommand(
                    SendReviewResult.SendReviewSuccess(
                        surveyState.selectedData.toList()
                            .mapNotNull { (category, data) ->
                                data?.let {
                                    val (rating, _) = it
                                    // The success command lists platforms derived from the
                                    // ratings, not the selectedPlatforms that were submitted. E.g.
                                    // a rating with ids {1, 3} over category platforms 1, 2 and 3
                                    // keeps 1 and 3. Null entries are dropped by mapNotNull, and
                                    // the lists of all categories are flattened into one.
                                    category.digitalPlatforms.filter {
                                        it.id in rating.digitalPlatformIds
                                    }
                                }
                            }.flatten()
                    )
                )
            }

            is Resource.Failure -> viewModel.emitState(SurveyUiState.ErrorState(result.error))
        }
    }
}
