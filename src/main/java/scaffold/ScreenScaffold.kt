/*
 * Wraps a screen in a Material 3 Scaffold with an optional top app bar and a snackbar host. It
 * passes the FormState that owns that host to the content so the content can show messages. By
 * default the system back runs the same action as the bar's back button.
 */
package scaffold

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.meep.R
import form.FormState

/**
 * A screen with a top bar titled [title] (while [showsTopBar]) whose back button, shown while
 * [isBackEnabled], runs [onBackClick]; the system back runs [onBackPress]. [content] gets the
 * screen's snackbar host.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScreenScaffold(
    title: String,
    onBackClick: () -> Unit,
    onBackPress: () -> Unit = onBackClick,
    showsTopBar: Boolean = true,
    isBackEnabled: Boolean = true,
    snackbarsHostState: FormState = remember { FormState() },
    content: @Composable (FormState) -> Unit,
) {
    // Registered regardless of isBackEnabled, so the system back still runs onBackPress while the
    // bar's button is hidden.
    BackHandler(onBack = onBackPress)
    Scaffold(
        topBar = {
            if (showsTopBar) {
                TopAppBar(
                    title = { Text(title) },
                    navigationIcon = {
                        if (isBackEnabled) {
                            IconButton(onClick = onBackClick) {
                                // The button's content description reuses the sign_in_close
                                // string.
                                Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.sign_in_close))
                            }
                        }
                    },
                )
            }
        },
        snackbarHost = { SnackbarHost(snackbarsHostState.snackbarHostState) },
    ) { padding ->
        Box(Modifier.padding(padding)) { content(snackbarsHostState) }
    }
}
