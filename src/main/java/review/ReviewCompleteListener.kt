/*
 * Receives Play's answer to a review-info request. When the request succeeded, it launches the
 * review flow on the given activity with the client held by the ReviewPrompt; a failed request is
 * only logged.
 */
package review

import android.app.Activity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import logging.LoggerHolder

/**
 * Shows the review flow once Play has answered the request for it.
 */
class ReviewCompleteListener(
    private val reviewPrompt: ReviewPrompt,
    private val activity: Activity,
) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        if (task.isSuccessful) {
            reviewPrompt.client.launchReviewFlow(activity, task.result)
        } else {
            LoggerHolder.logger?.error("Review flow not available: ${task.exception}")
        }
    }
}
