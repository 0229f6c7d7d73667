/*
 * Draws one chip per survey label inside a flow row, and shows which labels are selected.
 */
package app.survey.ui

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import app.meep.domain.models.survey.JourneySurveyLabel
import app.theme.LocalAppColors
import app.theme.LocalAppIconography
import app.theme.LocalAppSpacing
import chips.LabelChip

/**
 * Keeps no selection state, so a chip's look changes only when the caller passes a new
 * selectedLabels set.
 */
class LabelFlowContent(
    private val labels: List<JourneySurveyLabel>,
    private val selectedLabels: Set<JourneySurveyLabel>,
    private val onLabelSelect: (JourneySurveyLabel) -> Unit
) {
    /**
     * Because this is an extension on FlowRowScope, it can only be called from inside a FlowRow
     * content block.
     */
    @Composable
    operator fun FlowRowScope.invoke() {
        // Chips follow the order of the labels list. Membership uses the label's equality, so a
        // selected label gets the check icon and the brand colours, while the others get the
        // ranking icon and the secondary background.
        labels.forEach { label ->
            val selected = label in selectedLabels
            // A tap only reports the label through onLabelSelect; the selection itself is changed
            // by the caller.
            LabelChip(
                text = label.description,
                leadingIcon = if (selected) LocalAppIconography.current.check else LocalAppIconography.current.ranking,
                containerColor = if (selected) LocalAppColors.current.brand.primary else LocalAppColors.current.backgroundSecondary,
                contentColor = if (selected) LocalAppColors.current.textOnAccent else LocalAppColors.current.textPrimary,
                contentPadding = PaddingValues(
                    horizontal = LocalAppSpacing.current.regular,
                    vertical = LocalAppSpacing.current.small
                ),
                onClick = {
                    onLabelSelect(label)
                }
            )
        }
    }
}
