package screen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.analytics.screens.ScreenIcon
import app.ui.components.AppScaffold
import form.FormState

/**
 * A screen with a top bar ([title], back through [onBack]) whose [content] gets the screen's
 * snackbar state to show messages in; the screen is tagged with [icon]'s name.
 */
@Composable
fun Scaffold(
    title: String,
    onBack: () -> Unit,
    icon: ScreenIcon,
    content: @Composable (FormState) -> Unit,
) {
    val formState = remember { FormState() }
    AppScaffold(title = title, modifier = Modifier.testTag(icon.screenName), onBack = onBack, snackbarsHostState = formState) { padding ->
        Box(Modifier.padding(padding)) { content(formState) }
    }
}
