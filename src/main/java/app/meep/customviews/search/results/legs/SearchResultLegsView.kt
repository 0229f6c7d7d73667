/*
 * A horizontal strip of route-leg icons that auto-scrolls to show legs wider than the view.
 * setData rebuilds the inner LinearLayout with one icon view per leg, choosing the view type by
 * the kind of leg and putting separators between legs. It then posts a scroll back to the start,
 * followed by an animated scroll to the end. Both scrolls share one ValueAnimator field, so
 * starting one cancels the other. Touching the strip cancels the running animation, and tapping it
 * replays the scroll to the end.
 */
package app.meep.customviews.search.results.legs

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import app.meep.common.models.transport.TransitRouteUI
import app.meep.customviews.R
import discounts.DiscountUtils
import searchresults.SearchResultLeg
import transporticons.IconTransportCustom
import transporticons.IconTransportWalking

public class SearchResultLegsView : HorizontalScrollView {

    /**
     * Created in code and added as the scroll view's only child, except in edit mode, where it is
     * never attached.
     */
    private val legsLayout = LinearLayout(context)
    /**
     * Set only by scrollToEnd and cleared by its listener, which keeps repeated taps from
     * restarting a running end scroll.
     */
    private var animating = false
    /**
     * The overflow past the viewport, with a floor of 1 so the animator range and duration are
     * never zero. For example, 900 px of content in a 600 px view gives 300, and content that fits
     * gives 1.
     */
    private val scrollableWidth
        get() =
            if (legsLayout.measuredWidth - width > 0) legsLayout.measuredWidth - width else 1

    private var animator: ValueAnimator? = null

    public constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {

        legsLayout.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        legsLayout.orientation = LinearLayout.HORIZONTAL
        legsLayout.gravity = Gravity.CENTER

        // The layout editor gets a sample trip layout, and the real container is left unattached.
        if (isInEditMode) {
            inflate(context, R.layout.example_trip_journey, this)
        } else {
            addView(legsLayout)
        }
        legsLayout.setOnClickListener {
            scrollToEnd()
        }
        // Returning false leaves the touch unconsumed, so normal touch handling continues after
        // the auto-scroll is cancelled.
        legsLayout.setOnTouchListener { _, _ ->
            animator?.cancel()
            false
        }
    }

    public fun setData(searchResultLegs: List<SearchResultLeg>) {
        // The two posted runnables run in order, so this one cancels any running end scroll
        // through the shared animator, which clears animating. The end scroll posted at the bottom
        // of setData can then start and replace it.
        post { scrollToStart() }
        legsLayout.removeAllViews()
        // An Invalid leg throws IllegalStateException through error() and leaves the legs already
        // added in place.
        searchResultLegs.forEachIndexed { index, searchResultLeg ->
            when (searchResultLeg) {
                is SearchResultLeg.Walking -> {
                    val layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    )
                    layoutParams.gravity = Gravity.CENTER
                    // Only a duration of exactly 0 selects the plain walking icon; any other value
                    // shows the minutes label.
                    val iconTransportWalking = if (searchResultLeg.duration == 0) {
                        IconTransportWalking(context)
                    } else {
                        val walking = IconTransportWalkingWithTime(context)
                        walking.setDuration(searchResultLeg.duration)
                        walking
                    }

                    legsLayout.addView(iconTransportWalking, layoutParams)
                }
                is SearchResultLeg.Transit -> {
                    val leg = searchResultLeg.transitRoute
                    val hasDiscount = DiscountUtils.hasDiscount(searchResultLeg.discount())
                    val lineText = leg.line
                    // Drawable icons get a mode-based drawable and the leg's colours, while custom
                    // icons are loaded from a URL and have no colours applied here.
                    val view = when (val icon = leg.transitIcon) {
                        is TransitRouteUI.TransitIcon.Drawable -> {

                            val transportMode = leg.transportMode
                            val color = leg.color
                            val iconBackgroundColor = leg.pelviNexColor
                            val iconTransportTransit = IconTransportTransit(context)
                            iconTransportTransit.setTransportMode(transportMode)
                            iconTransportTransit.lineName = lineText
                            iconTransportTransit.setBackgroundColor(color)
                            iconTransportTransit.iconBackgroundColor = iconBackgroundColor
                            iconTransportTransit.hasDiscount = hasDiscount
                            iconTransportTransit
                        }
                        is TransitRouteUI.TransitIcon.Custom -> {
                            val iconUrl = icon.iconUrl
                            val color = leg.color
                            val iconTransportCustom = IconTransportCustom(context)
                            iconTransportCustom.setIcon(iconUrl)
                            iconTransportCustom.lineName = lineText
                            iconTransportCustom.hasDiscount = hasDiscount
                            iconTransportCustom
                        }
                    }
                    legsLayout.addView(view)
                }
                is SearchResultLeg.Invalid -> error("Invalid searchResultLeg")
                is SearchResultLeg.Car -> {
                    val iconId = R.drawable.ic_car
                    val iconTransportOther = IconTransportOther(context)
                    iconTransportOther.setIcon(iconId)
                    // Car legs never show a discount; assigning false runs the setter, which sets
                    // the badge to GONE.
                    iconTransportOther.hasDiscount = false
                    legsLayout.addView(iconTransportOther)
                }
                is SearchResultLeg.Other -> {
                    val iconUrl = searchResultLeg.iconUrl
                    val hasDiscount = DiscountUtils.hasDiscount(searchResultLeg.discount())

                    val iconTransportOther = IconTransportOther(context)
                    iconTransportOther.loadIcon(iconUrl)
                    iconTransportOther.hasDiscount = hasDiscount
                    legsLayout.addView(iconTransportOther)
                }
            }

            // Separators go only between legs, so for 3 legs they follow indices 0 and 1 but not
            // 2.
            if (index != searchResultLegs.size - 1) {
                // Inflating against this view with attachToRoot false supplies layout params
                // without attaching the separator, which is then added to legsLayout.
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.icon_transport_separator, this, false)
                legsLayout.addView(view)
            }
        }
        post { scrollToEnd() }
    }

    private fun scrollToEnd() {
        // A call made while an end scroll is running is ignored.
        if (!animating) {
            animating = true
            animator?.cancel()
            // The animation always starts from 0, so a tap while the strip is scrolled part way
            // jumps back to the start before scrolling again.
            animator = ValueAnimator.ofInt(0, scrollableWidth)
            animator?.addUpdateListener {
                this.scrollTo(it.animatedValue as Int, 0)
            }
            // Scrolls at 0.035 px per millisecond
            animator?.duration = (scrollableWidth / 0.035).toLong()
            animator?.interpolator = LinearInterpolator()
            // Clearing the flag on both end and cancel is what lets the next tap or setData start
            // a new end scroll.
            animator?.addListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        animating = false
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        animating = false
                    }
                }
            )
            animator?.start()
        }
    }

    private fun scrollToStart() {
        // This is not guarded by animating and has no listener, but cancelling a running end
        // scroll fires that animator's cancel callback, which clears animating.
        animator?.cancel()
        animator = ValueAnimator.ofInt(scrollableWidth, 0)
        animator?.addUpdateListener {
            this.scrollTo(it.animatedValue as Int, 0)
        }
        animator?.duration = (scrollableWidth / 0.035).toLong()
        animator?.interpolator = LinearInterpolator()
        animator?.start()
    }

    public companion object {
        public const val DEFAULT_FLAG: Int = 0
    }
}
