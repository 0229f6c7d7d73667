/*
 * Shows one search result as a card. setData copies a SearchResult's duration, fare,
 * departure-to-arrival times, emissions, a joined list of transport modes, its legs and an
 * optional gamification badge into views of the inflated item layout. Taps on the legs strip are
 * passed on as clicks on this view, while the info icon gets its own listener through
 * setOnInfoClickListener. Each setData call rewrites the shown texts and the badge visibility, so
 * the view can be filled again with another result.
 */
package app.meep.customviews.search.results

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.meep.customviews.R
import app.meep.customviews.databinding.ItemSearchResultBinding
import app.meep.domain.models.pelviNex.TransportMode
import app.meep.domain.models.pelviNex.TransportModeInfo
import app.meep.domain.models.gamification.GamificationService
import durations.DurationFormatter
import searchresults.SearchResult
import searchresults.SearchResultLeg
import texts.TextFormatter
import times.TimeFormatter
import transportmodes.TransportModeFormatter

class SearchResultView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding = ItemSearchResultBinding.inflate(LayoutInflater.from(context), this, true)
    private val transportModeFormatter = TransportModeFormatter(resources)

    fun setData(searchResult: SearchResult) {
        binding.apply {
            tripDuration.text = DurationFormatter.format(
                elapsedMillis = searchResult.duration
            )
            tripPrice.fare = searchResult.fare
            tripInterval.text =
                TimeFormatter.formatRange(
                    searchResult.departure,
                    searchResult.arrival
                )

            // Null emissions set the text to null, which clears whatever an earlier call showed.
            tripEmissions.text =
                searchResult.emissions?.let { emissions -> TextFormatter.format(emissions) }

            // Transport modes of the legs, walking excluded, with the route type for bus legs
            val transportModes =
                searchResult.legs
                    .map { leg ->
                        val busDetail =
                            if (leg is SearchResultLeg.Transit && leg.transportMode == TransportMode.Bus) {
                                // Only transit legs in bus mode carry a detail; every other leg
                                // gets null. distinct below therefore drops repeats according to
                                // TransportModeInfo equality. With value equality, legs Walk, Bus,
                                // Metro, Bus on one route type yield two names joined by " + ",
                                // while buses with different route types stay separate.
                                TransportModeInfo.TransportModeDetail.Bus(leg.transitRoute.routeType)
                            } else {
                                null
                            }
                        TransportModeInfo(leg.transportMode, busDetail)
                    }
                    .filterNot { transportModeInfo -> transportModeInfo.transportMode == TransportMode.Walk }
                    .distinct()
            TextFormatter.setStyledText(
                tripTransport,
                transportModes.joinToString(" + ") { transportModeInfo ->
                    transportModeFormatter.getName(transportModeInfo)
                },
                TextFormatter.Style.DEFAULT
            )

            // The legs view gets the full list, walking legs included, unlike the summary text
            // above.
            legs.setData(searchResult.legs)

            // Forwarding to performClick makes a tap on the legs run this view's own click
            // listener instead of stopping at the legs view.
            legs.setOnClickListener { performClick() }

            val gamificationScore = searchResult.gamificationScore
            // A null score, or a score of zero or less, hides the badge.
            val isVisible = gamificationScore != null && gamificationScore.score > 0

            gamificationScore?.takeIf { isVisible }?.let { score ->
                gamification.text = when (score.service) {
                    // The score, converted to Int, both selects the plural form and fills its
                    // placeholder.
                    GamificationService.CICLOGREEN -> context.resources.getQuantityString(
                        R.plurals.results_rewards_points_ciclogreen_text,
                        score.score.toInt(),
                        score.score.toInt()
                    )
                }

                gamification.apply {
                    val icon =
                        when (score.service) {
                            GamificationService.CICLOGREEN -> ContextCompat.getDrawable(
                                this@SearchResultView.context,
                                R.drawable.ic_gamification_ciclogreen
                            )
                        }
                    // Index order is start, top, end, bottom. Only the end drawable is replaced,
                    // so any start, top and bottom drawables from the layout are kept.
                    setCompoundDrawablesRelativeWithIntrinsicBounds(
                        compoundDrawablesRelative[0],
                        compoundDrawablesRelative[1],
                        icon,
                        compoundDrawablesRelative[3]
                    )
                }
            }

            // Set whether or not a score exists, so a later setData without one hides a badge left
            // from an earlier call; the old text and icon stay but are not shown.
            binding.gamification.isVisible = isVisible
        }
    }

    /**
     * Only the info icon gets this listener; taps elsewhere go to the view's own click listener.
     */
    fun setOnInfoClickListener(onClickListener: OnClickListener) {
        binding.ivInfo.setOnClickListener(onClickListener)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
