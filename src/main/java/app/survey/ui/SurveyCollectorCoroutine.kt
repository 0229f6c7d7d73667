package app.survey.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow

/** Calls [onSurveyChanged] with false whenever the current page changes. */
suspend fun SurveyCollectorCoroutine(tripSource: PagerState, onSurveyChanged: (Boolean) -> Unit) {
    // snapshotFlow emits the first page at once and skips equal repeats, so false is also sent on
    // start.
    snapshotFlow { tripSource.currentPage }
        .collect { onSurveyChanged(false) }
}
