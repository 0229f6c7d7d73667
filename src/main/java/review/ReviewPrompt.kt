package review

import com.google.android.play.core.review.ReviewManager

/**
 * Google Play's in-app review, asked for only when [enabled].
 */
class ReviewPrompt(val client: ReviewManager, val enabled: Boolean)
