/*
 * Lays out the Poi sheet's action area as a centered column: a drag handle, then four animated
 * sections. Each section appears only when its input is present. Each AnimatedVisibility is
 * toggled by a flag or a null check, and a second guard inside it decides whether anything is
 * actually drawn. The highlighted flag chooses a sign-in button over the plain action button.
 */
package app.ui.bottomsheet

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.meep.domain.models.coordinate.Coordinate
import app.theme.AppTheme
import app.theme.LocalAppSpacing
import app.ui.buttons.PoiActionButton
import app.ui.buttons.PoiCoordinateButton
import app.ui.buttons.SignInRequiredButton
import app.ui.controls.ExpandToggleButton
import app.ui.sheet.DragHandle

/**
 * Draws nothing only when visible is false and action, coordinate and content are all null. If any
 * one of these is set, the handle and all four animated wrappers are composed.
 */
@Composable
fun PoiActionsBar(
    modifier: Modifier = Modifier,
    content: (@Composable () -> Unit)? = null,
    expanded: Boolean = false,
    enabled: Boolean = true,
    selected: Boolean = false,
    highlighted: Boolean = false,
    action: PoiAction? = null,
    coordinate: Coordinate? = null,
    visible: Boolean = false,
    onCoordinateSelected: (Coordinate) -> Unit = {},
    navigateToSignIn: () -> Unit,
    onBooleanChange: (Boolean) -> Unit = {},
    extra: @Composable (Modifier) -> Unit = {},
) {
    // Nothing to show
    if (!visible && action == null && coordinate == null && content == null) return

    Column(
        modifier = modifier.padding(bottom = AppTheme.spacing.contentPadding),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.contentPadding),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        DragHandle()

        // This slot depends only on visible and is given a bare Modifier, not the caller's
        // modifier.
        AnimatedVisibility(
            visible = visible,
            enter = AppTheme.transitions.enter,
            exit = AppTheme.transitions.exit,
        ) { extra(Modifier) }

        AnimatedVisibility(
            visible = content != null,
            enter = AppTheme.transitions.enter,
            exit = AppTheme.transitions.exit,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = LocalAppSpacing.current.contentPadding),
                horizontalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.itemSpacing),
            ) {
                // Content is checked again because the body can still be composed while the exit
                // animation runs. If content is null, the row stays empty rather than calling it.
                if (content == null) return@AnimatedVisibility
                // The toggle only displays expanded and reports taps through onBooleanChange, so
                // the caller must pass the new value back in.
                ExpandToggleButton(
                    onExpandedChange = onBooleanChange,
                    expanded = expanded,
                )
                content()
            }
        }

        AnimatedVisibility(
            visible = action != null,
            enter = AppTheme.transitions.enter,
            exit = AppTheme.transitions.exit,
        ) {
            // Both variants pass the action's trailingContent as icon and its extraContent as
            // trailingContent.
            action?.let {
                // Only SignInRequiredButton receives navigateToSignIn.
                if (highlighted) {
                    SignInRequiredButton(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = LocalAppSpacing.current.contentPadding),
                        label = stringResource(it.labelRes),
                        onClick = it.onClick,
                        navigateToSignIn = navigateToSignIn,
                        selected = selected,
                        enabled = enabled,
                        icon = it.trailingContent,
                        trailingContent = it.extraContent,
                    )
                } else {
                    PoiActionButton(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = LocalAppSpacing.current.contentPadding),
                        label = stringResource(it.labelRes),
                        onClick = it.onClick,
                        selected = selected,
                        enabled = enabled,
                        icon = it.trailingContent,
                        trailingContent = it.extraContent,
                    )
                }
            }
        }

        AnimatedVisibility(
            visible = coordinate != null,
            enter = AppTheme.transitions.enter,
            exit = AppTheme.transitions.exit,
        ) {
            // The non-null coordinate is captured as point, so the click passes that value to
            // onCoordinateSelected.
            coordinate?.let { point ->
                PoiCoordinateButton(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = LocalAppSpacing.current.contentPadding),
                    label = stringResource(2131952873),
                    onClick = { onCoordinateSelected(point) },
                )
            }
        }
    }
}
