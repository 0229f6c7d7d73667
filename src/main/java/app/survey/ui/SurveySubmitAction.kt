/*
 * Submits the survey answers. It first logs the comment to analytics, then reads the view model's
 * current success state and shows loading. Next it turns each rated category into a filled
 * category and sends the review on the view model's IO scope. The result of the send becomes a
 * finish or error state. The analytics target comes from the survey captured at construction,
 * while the answers come from whatever state is current at submit time.
 */
package app.survey.ui

import app.analytics.screens.SurveyAnalytics
import app.meep.domain.models.survey.JourneySurveyFilledCategory
import kotlinx.coroutines.launch
import usecase.SurveyRepository

/**
 * tag becomes the finish state's userId after a successful send, and isComplete is sent as
 * acceptedDigitalMarketing.
 */
class SurveySubmitAction(
    private val analytics: SurveyAnalytics,
    private val surveyState: SurveyUiState.SuccessState,
    private val stateHolder: SurveyViewModel,
    private val isComplete: Boolean,
    private val tag: String
) : (String, Boolean) -> Unit {
    override fun invoke(comment: String, shopPreference: Boolean) {
        val surveyTitle = surveyState.survey.description
        val surveyTarget = listOfNotNull(
            surveyState.survey.customFields["BUS_LINE"],
            surveyState.survey.date.toString()
        ).joinToString(",")
        // The comment is tracked before the state check, so it is logged even when the submit
        // stops at the next line.
        analytics.trackCommentSubmitted(surveyTitle, surveyTarget, comment)

        // If the current state is not a success state, nothing is sent and the state stays as it
        // is.
        val state = stateHolder.currentState as? SurveyUiState.SuccessState ?: return
        // Loading is shown before the answers are built and the request starts, so the screen
        // stays on loading until a result state replaces it.
        stateHolder.emitState(SurveyUiState.LoadingState)

        // Only categories that have a rating are sent
        val filledSurvey = state.selectedData.entries.mapNotNull { (category, selection) ->
            selection ?: return@mapNotNull null
            // The pair holds the rating first and the chosen labels second.
            val (rating, selectedLabels) = selection
            // Label ids are collected into a set, so repeated ids are sent once.
            JourneySurveyFilledCategory(
                category.id,
                rating.value,
                selectedLabels.map { it.id }.toSet()
            )
        }

        // The request runs in the view model's IO scope, so invoke returns right away and later
        // states come from that coroutine.
        stateHolder.ioCoroutineScope.launch {
            when (val result = stateHolder.surveyRepository.sendReview(
                rateId = state.rateId,
                comment = comment,
                shopPreference = shopPreference,
                filledCategories = filledSurvey,
                acceptedDigitalMarketing = isComplete
            )) {
                is SurveyRepository.SendReviewResult.SendReviewSuccess -> {
                    // anySavedPlatforms is true only when the list of returned platforms is not
                    // empty.
                    stateHolder.emitState(
                        SurveyUiState.FinishState(
                            anySavedPlatforms = result.digitalPlatforms.isNotEmpty(),
                            userId = tag
                        )
                    )
                }

                is SurveyRepository.SendReviewResult.ErrorReviewSentAlreadyWithinPeriod -> {
                    // A review already sent within the period still ends in the finish state, but
                    // with no platforms and no user id.
                    stateHolder.emitState(
                        SurveyUiState.FinishState(
                            anySavedPlatforms = false,
                            userId = null
                        )
                    )
                }

                is SurveyRepository.SendReviewResult.Error -> {
                    // Any other error leaves loading for an error state that carries the result's
                    // message.
                    stateHolder.emitState(
                        SurveyUiState.ErrorState(result.message)
                    )
                }
            }
        }
    }
}
