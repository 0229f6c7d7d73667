/*
 * Binds a survey category to a two-argument selection function, so the result can serve as a
 * one-argument rating handler.
 */
package app.ui.rating

import app.meep.domain.models.survey.JourneySurveyCategory
import app.meep.domain.models.survey.JourneySurveyRating

/** Hands a rating chosen in [category] to [select]. */
class RatingCallback(
    private val select: (JourneySurveyCategory, JourneySurveyRating) -> Unit,
    private val category: JourneySurveyCategory,
) : (JourneySurveyRating) -> Unit {
    override fun invoke(rating: JourneySurveyRating) = select(category, rating)
}
