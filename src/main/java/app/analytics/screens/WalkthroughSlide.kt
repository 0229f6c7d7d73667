/*
 * Timed screen event walkthrough_slide carrying the slide's screen name as its single data block.
 */
package app.analytics.screens

import app.analytics.TimedScreenEvent

data class WalkthroughSlide(val screenName: String) : TimedScreenEvent("walkthrough_slide", dataBlocks = listOf(screenName)) {
    override fun toString() = "Slide(screenName=$screenName)"
}
