/*
 * Reducer that adds a label to a category's selected labels, or removes it if already present,
 * while keeping the rating. States other than SuccessState pass through unchanged.
 */
package app.survey.ui

import app.meep.domain.models.survey.JourneySurveyCategory
import app.meep.domain.models.survey.JourneySurveyLabel

internal class ToggleLabelReducer(
    private val category: JourneySurveyCategory,
    private val label: JourneySurveyLabel
) : (SurveyUiState) -> SurveyUiState {
    override fun invoke(currentState: SurveyUiState): SurveyUiState {
        var newState = currentState
        if (newState is SurveyUiState.SuccessState) {
            var data = newState.selectedData
            val selected = data[category]
            // A category with no rating has no entry, so the toggle is ignored. Labels can only be
            // chosen after RatingUpdateReducer has set a rating.
            if (selected != null) {
                val (rate, labels) = selected
                val newLabels = labels.toMutableSet().apply {
                    // E.g. with labels {x}, toggling x gives {} and toggling y gives {x, y}.
                    if (contains(label)) {
                        remove(label)
                    } else {
                        add(label)
                    }
                }
                val newSelectedData = data.toMutableMap().apply {
                    put(category, rate to newLabels.toSet())
                }.toMap()
                data = newSelectedData
            }
            newState = newState.copy(selectedData = data)
        }
        return newState
    }
}
