package app.ui.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.screens.tracking.TrackScreen
import form.FormState

/**
 * A screen with a top bar: its [title], a back arrow ([onBack], or [onNavigationClick]; none when
 * both are null), a close button when [onClose] is set, and the snackbars of [snackbarsHostState].
 * [screen], if given, is tracked as shown.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppScaffold(
    title: String,
    modifier: Modifier = Modifier,
    onBack: (() -> Unit)? = null,
    onNavigationClick: (() -> Unit)? = null,
    onClose: (() -> Unit)? = null,
    snackbarsHostState: FormState? = null,
    screen: Any? = null,
    content: @Composable (PaddingValues) -> Unit,
) {
    if (screen != null) TrackScreen(screen)
    val navigation = onBack ?: onNavigationClick
    Scaffold(
        modifier = modifier,
        topBar = {
            TopAppBar(
                title = { Text(title) },
                navigationIcon = {
                    if (navigation != null) {
                        IconButton(onClick = navigation) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) }
                    }
                },
                actions = {
                    if (onClose != null) {
                        IconButton(onClick = onClose) { Icon(Icons.Filled.Close, contentDescription = null) }
                    }
                },
            )
        },
        snackbarHost = { if (snackbarsHostState != null) SnackbarHost(snackbarsHostState.snackbarHostState) },
    ) { padding -> content(padding) }
}
