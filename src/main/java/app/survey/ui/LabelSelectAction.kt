/*
 * Turns a label tap within a category into a state update by passing a ToggleLabelReducer to the
 * view model.
 */
package app.survey.ui

import app.meep.domain.models.survey.JourneySurveyCategory
import app.meep.domain.models.survey.JourneySurveyLabel

class LabelSelectAction(
    private val stateHolder: SurveyViewModel
) : (JourneySurveyCategory, JourneySurveyLabel) -> Unit {
    override fun invoke(
        category: JourneySurveyCategory,
        label: JourneySurveyLabel
    ) {
        stateHolder.updateState(ToggleLabelReducer(category, label))
    }
}
