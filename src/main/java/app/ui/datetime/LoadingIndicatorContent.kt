/*
 * Shows a full-width retry button, labelled from a string resource, that calls onRetry when
 * tapped.
 */
package app.ui.datetime

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.res.stringResource
import buttons.ActionButton
import app.theme.LocalAppSpacing
import androidx.compose.animation.AnimatedVisibilityScope

@Composable
internal fun AnimatedVisibilityScope.LoadingIndicatorContent(
    onRetry: () -> Unit,
) {
    // Theme spacing is applied to the start, top and end only, so the button gets no bottom
    // padding.
    val padding = LocalAppSpacing.current.padding

    ActionButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = padding,
                top = padding,
                end = padding,
            ),
        text = stringResource(app.meep.R.string.text_tap_to_retry),
        onClick = onRetry,
    )
}
