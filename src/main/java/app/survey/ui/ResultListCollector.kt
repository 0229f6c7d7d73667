package app.survey.ui

import kotlinx.coroutines.CoroutineScope

class ResultListCollector(
    private val onResult: (List<*>) -> Unit
) {

    suspend operator fun invoke(scope: CoroutineScope, result: SendReviewResult) {
        // Any result other than success is ignored, and the callback is not called.
        if (result is SendReviewResult.SendReviewSuccess) {
            onResult(result.digitalPlatforms)
        }
    }
}
