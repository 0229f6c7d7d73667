package base

import android.view.View

/** Gives the views of a pager's pages, null for a page whose view isn't created yet. */
interface PageViewProvider {
    fun getPageView(position: Int): View?

    fun getPageViews(): List<View>
}
