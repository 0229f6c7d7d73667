package app.survey.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState

class NextButtonEnabledLambda(
    private val tripSource: PagerState,
    private val checked: MutableState<Boolean>,
) : () -> Boolean {
    /**
     * If checked is true, the pager's offset is not read.
     */
    override fun invoke() = checked.value || tripSource.currentPageOffsetFraction <= 0.0f
}
