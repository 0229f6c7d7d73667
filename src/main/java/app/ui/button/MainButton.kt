package app.ui.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import buttons.PrimaryButton

/** The screen's main action; while not [enabled] it still takes a tap, for [onDisabledClick]. */
@Composable
fun MainButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
    onDisabledClick: () -> Unit = {},
    enabled: Boolean = true,
    loading: Boolean = false,
) = PrimaryButton(modifier = modifier, text = text, onClick = if (enabled) onClick else onDisabledClick, isLoading = loading)
