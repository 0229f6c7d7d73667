/*
 * Handles the survey's next action. Before the last page, it animates the pager one page forward
 * in the given scope and then reports the change with true. On the last page, it submits the
 * current text and checked values.
 */
package app.survey.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PageNavigationAction(
    private val tripSource: PagerState,
    private val pageCount: Int,
    private val scope: CoroutineScope,
    private val submitAction: (String, Boolean) -> Unit,
    private val onSurveyChanged: (Boolean) -> Unit,
    private val text: MutableState<String>,
    private val checked: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // With pageCount 3, pages 0 and 1 scroll forward and page 2 submits, while a pageCount of
        // 0 does neither.
        if (tripSource.currentPage < pageCount - 1) {
            scope.launch {
                val pageIndex = tripSource.currentPage
                tripSource.animateScrollToPage(pageIndex + 1)
                onSurveyChanged(true)
            }
        } else if (tripSource.currentPage == pageCount - 1) {
            submitAction(text.value, checked.value)
        }
    }
}
