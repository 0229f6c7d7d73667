/*
 * Handles a rating choice by first sending the question, category id and rating details to
 * analytics.
 */
package app.survey.ui

import app.analytics.screens.SurveyAnalytics
import app.meep.domain.models.survey.JourneySurveyCategory
import app.meep.domain.models.survey.JourneySurveyRating

class RatingSelectAction(
    private val analytics: SurveyAnalytics,
    private val stateHolder: SurveyViewModel
) : (JourneySurveyCategory, JourneySurveyRating) -> Unit {
    override fun invoke(
        category: JourneySurveyCategory,
        rating: JourneySurveyRating
    ) {
        analytics.trackRatingSelected(
            category.question,
            category.id,
            rating.description,
            rating.value
        )
        // It then hands the view model a RatingUpdateReducer, so tracking happens even if the
        // update changes nothing.
        stateHolder.updateState(RatingUpdateReducer(category, rating))
    }
}
