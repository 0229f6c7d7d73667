/*
 * Reducer that sets the rating chosen for one category in the selection map. Any state other than
 * SuccessState is returned unchanged.
 */
package app.survey.ui

import app.meep.domain.models.survey.JourneySurveyCategory
import app.meep.domain.models.survey.JourneySurveyLabel
import app.meep.domain.models.survey.JourneySurveyRating

internal class RatingUpdateReducer(
    private val category: JourneySurveyCategory,
    private val rating: JourneySurveyRating
) : (SurveyUiState) -> SurveyUiState {
    override fun invoke(currentState: SurveyUiState): SurveyUiState {
        return if (currentState is SurveyUiState.SuccessState) {
            val currentData = currentState.selectedData
            // A different rating resets the labels selected for the category
            val selectedData = if (rating != currentData[category]?.first) {
                val newData = currentData.toMutableMap()
                newData[category] = rating to emptySet<JourneySurveyLabel>()
                newData.toMap()
            } else {
                currentData
            }
            // When the rating is unchanged, the same map is reused, but copy still yields a new
            // state object.
            currentState.copy(selectedData = selectedData)
        } else {
            currentState
        }
    }
}
