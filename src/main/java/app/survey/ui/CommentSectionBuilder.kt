/*
 * Adds the survey's comment step to a lazy list. It shows a centred title and description, a
 * comment field capped at 1000 characters with a live counter, and, when enabled, a
 * shop-preference toggle. All values and callbacks come in through the constructor, so the section
 * shows exactly the state it was built with. Edits go back through the callbacks, and the list is
 * expected to rebuild with the new values.
 */
package app.survey.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.search.SearchField
import app.theme.LocalAppColors
import app.theme.LocalAppSpacing
import spacing.VerticalSpacer
import text.BodyText
import texts.CounterText
import app.ui.text.LabelText
import text.TitleText
import toggles.ToggleRow

/**
 * Holds no state of its own, so the comment text and toggle state only change when the caller
 * builds a new instance.
 */
class CommentSectionBuilder(
    private val comment: String,
    private val onCommentChange: (String) -> Unit,
    private val showToggle: Boolean,
    private val onToggleChange: (Boolean) -> Unit,
    private val toggleChecked: Boolean
) : (LazyListScope) -> Unit {
    /**
     * Everything is placed in a single lazy item, so the whole section scrolls as one list entry.
     */
    override fun invoke(scope: LazyListScope) {
        scope.item {
            Column(modifier = Modifier.fillMaxSize()) {
                // Centered header with the section title and description
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    VerticalSpacer(LocalAppSpacing.current.regular)
                    TitleText(stringResource(R.string.survey_eco_section_title))
                    VerticalSpacer(LocalAppSpacing.current.regular)
                    BodyText(stringResource(R.string.survey_eco_section_description))
                }
                // Only this inner column is padded; the header above uses vertical spacers alone.
                Column(modifier = Modifier.fillMaxSize().padding(LocalAppSpacing.current.regular)) {
                    VerticalSpacer(LocalAppSpacing.current.large)
                    LabelText(
                        text = stringResource(R.string.life_reviews_comment),
                        color = LocalAppColors.current.textPrimary
                    )
                    VerticalSpacer(LocalAppSpacing.current.small)
                    // The 1000 limit here and the 1000 in the counter text are separate literals,
                    // so changing one means changing the other.
                    SearchField(
                        value = comment,
                        onValueChange = onCommentChange,
                        modifier = Modifier.fillMaxWidth(),
                        height = 160,
                        maxCharacters = 1000L,
                        placeholder = stringResource(R.string.life_reviews_placeholder)
                    )
                    VerticalSpacer(LocalAppSpacing.current.small)
                    // The counter uses comment.length, the string's UTF-16 length; a 12-character
                    // comment shows "12 / 1000".
                    CounterText(
                        text = "${comment.length} / 1000",
                        modifier = Modifier.fillMaxWidth()
                    )
                    // When showToggle is false, toggleChecked and onToggleChange are not used.
                    if (showToggle) {
                        VerticalSpacer(LocalAppSpacing.current.medium)
                        ToggleRow(
                            onCheckedChange = onToggleChange,
                            checked = toggleChecked,
                            label = stringResource(R.string.survey_eco_shop_preference_label)
                        )
                    }
                }
            }
        }
    }
}
