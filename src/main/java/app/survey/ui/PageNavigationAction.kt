package app.survey.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PageNavigationAction(
    private val tripSource: J.Z_2,
    private val pageCount: Int,
    private val scope: CoroutineScope,
    private val submitAction: SurveySubmitAction,
    private val onSurveyChanged: ItemLabelMapper,
    private val text: a0.u0_2<String>,
    private val checked: a0.u0_2<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Before the last page, go forward one page. On the last page, submit. Past it, do
        // nothing.
        if (tripSource.j() < pageCount - 1) {
            scope.launch {
                // The index is read again inside the coroutine instead of reusing the value from
                // the check.
                val pageIndex = tripSource.j()
                J.Z_2.g(tripSource, pageIndex + 1)
                onSurveyChanged(true)
            }
        } else if (tripSource.j() == pageCount - 1) {
            submitAction(text.value, checked.value)
        }
    }
}
