package app.ui.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.common.R
import app.screens.tracking.TrackScreen

/**
 * A screen with a top bar titled [title]: a back arrow when [onBack] or [onNavigationClick] is
 * given, a close button when [onClose] is; [screen], if given, is tracked as shown.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppScaffold(
    title: String,
    modifier: Modifier = Modifier,
    onBack: (() -> Unit)? = null,
    onClose: (() -> Unit)? = null,
    onNavigationClick: (() -> Unit)? = null,
    screen: Any? = null,
    content: @Composable (PaddingValues) -> Unit,
) {
    if (screen != null) TrackScreen(screen)
    val navigation = onNavigationClick ?: onBack
    Scaffold(
        modifier = modifier,
        topBar = {
            TopAppBar(
                title = { Text(title) },
                navigationIcon = {
                    if (navigation != null) {
                        IconButton(onClick = navigation) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.survey_back)) }
                    }
                },
                actions = {
                    if (onClose != null) {
                        IconButton(onClick = onClose) { Icon(Icons.Filled.Close, contentDescription = stringResource(R.string.survey_close)) }
                    }
                },
            )
        },
        content = content,
    )
}
