/*
 * Shows a row of PageDot children, one per page, with the dot at the current index selected. The
 * dots are created from XML attributes at startup and can be rebuilt later through populateDots.
 */
package app.meep.customviews.pageindicator

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.meep.customviews.R

class PageIndicatorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) :
    LinearLayout(context, attrs, 0) {

    init {

        context.obtainStyledAttributes(attrs, R.styleable.PageIndicatorView, 0, 0).run {
            // Without attributes the view starts with one dot, and that dot is selected.
            val numberOfDots = getInt(R.styleable.PageIndicatorView_elements, 1)
            val pagerCurrentItem = getInt(R.styleable.PageIndicatorView_selected_index, 0)
            populateDots(
                numberOfDots = numberOfDots, currentPosition = pagerCurrentItem,
            )
            recycle()
        }
    }

    /**
     * Each call rebuilds from scratch. A count of zero or less leaves the row empty, and a
     * position outside 0 until numberOfDots selects no dot.
     */
    fun populateDots(numberOfDots: Int, currentPosition: Int) {
        removeAllViews()
        if (numberOfDots > 0) {
            for (index in 0 until numberOfDots) {
                addView(PageDot(context).apply { isSelected = index == currentPosition })
            }
        }
    }


}
