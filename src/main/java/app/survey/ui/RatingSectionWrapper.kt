/*
 * Holds one category's labels, selection, rating and callbacks so RatingCategory can be drawn
 * later by calling the instance from composable code. The arguments are passed by position and
 * must match RatingCategory's parameter order.
 */
package app.survey.ui

import app.meep.domain.models.survey.JourneySurveyCategory
import app.meep.domain.models.survey.JourneySurveyLabel
import app.meep.domain.models.survey.JourneySurveyRating
import androidx.compose.runtime.Composable

class RatingSectionWrapper(
    private val category: JourneySurveyCategory,
    private val selectedLabels: Set<JourneySurveyLabel>,
    private val rating: JourneySurveyRating,
    private val onLabelSelect: (JourneySurveyLabel) -> Unit,
    private val onRatingSelect: (JourneySurveyRating) -> Unit
) {
    @Composable
    operator fun invoke() = RatingCategory(
        category,
        selectedLabels,
        rating,
        onLabelSelect,
        onRatingSelect
    )
}
