/*
 * Draws a row of 8 dp circular dots spaced 6 dp apart, one per page, and colours the pager's
 * current page.
 */
package app.ui.pager

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** One dot per page, the current one in [activeColor]. */
@Composable
fun PageIndicator(pagerState: PagerState, pageCount: Int, activeColor: Color, inactiveColor: Color = Color.LightGray) {
    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        // The dot count comes from pageCount, not from the pager. If the two differ, some dots
        // have no page, and a current page at or past pageCount leaves every dot inactive.
        repeat(pageCount) { page ->
            Box(Modifier.size(8.dp).background(if (page == pagerState.currentPage) activeColor else inactiveColor, CircleShape))
        }
    }
}
