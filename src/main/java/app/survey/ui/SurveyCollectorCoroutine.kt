package app.survey.ui

import androidx.compose.runtime.snapshotFlow

/** Calls [onSurveyChanged] with false whenever the current page changes. */
suspend fun SurveyCollectorCoroutine(tripSource: J.Z_2, onSurveyChanged: ItemLabelMapper) {
    // snapshotFlow emits the first page at once and skips equal repeats, so false is also sent on
    // start.
    snapshotFlow { tripSource.j() }
        .collect { onSurveyChanged(false) }
}
