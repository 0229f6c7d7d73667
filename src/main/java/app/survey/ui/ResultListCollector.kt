/*
 * Passes the digital platforms of a successful review send to onResult.
 */
package app.survey.ui

import app.meep.domain.models.survey.JourneySurveyDigitalPlatform
import kotlinx.coroutines.CoroutineScope

class ResultListCollector(
    private val onResult: (List<JourneySurveyDigitalPlatform>) -> Unit
) {

    suspend operator fun invoke(scope: CoroutineScope, result: SendReviewResult) {
        // Any other result is dropped without calling onResult.
        if (result is SendReviewResult.SendReviewSuccess) {
            onResult(result.digitalPlatforms)
        }
    }
}
