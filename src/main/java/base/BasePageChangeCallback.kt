/*
 * Resizes the pager after each page change so that its height matches the page now shown.
 */
package base

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/** Fits [pager]'s height to the page shown, whose view comes from [pages]. */
open class BasePageChangeCallback(
    private val pager: ViewPager2,
    private val pages: PageViewProvider,
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        val page = pages.getPageView(position) ?: return
        // Measuring is posted so that it runs after the page's pending layout.
        page.post {
            // The width is fixed to the pager's width and the height is left unspecified, so the
            // page reports its natural height.
            page.measure(
                View.MeasureSpec.makeMeasureSpec(pager.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            )
            // Zero heights and unchanged heights are skipped, which avoids useless relayouts.
            if (page.measuredHeight > 0 && pager.layoutParams.height != page.measuredHeight) {
                pager.layoutParams = pager.layoutParams.also { it.height = page.measuredHeight }
            }
        }
    }
}
