/*
 * Holds the comment-section values and callbacks so SurveyDialog can be drawn later by calling the
 * instance from composable code.
 */
package app.survey.ui

import androidx.compose.runtime.Composable

class CommentSectionWrapper(
    private val comment: String,
    private val showToggle: Boolean,
    private val toggleChecked: Boolean,
    private val onToggleChange: (Boolean) -> Unit,
    private val onCommentChange: (String) -> Unit
) {
    /**
     * The arguments are passed by position, so their order must match SurveyDialog's parameters.
     */
    @Composable
    operator fun invoke() = SurveyDialog(
        comment,
        showToggle,
        toggleChecked,
        onToggleChange,
        onCommentChange
    )
}
