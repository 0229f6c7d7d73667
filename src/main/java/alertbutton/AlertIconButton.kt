package alertbutton

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.common.R

/** A warning sign that opens the alerts that stand over a stop or line. */
@Composable
fun AlertIconButton(modifier: Modifier = Modifier, onClick: () -> Unit) =
    IconButton(onClick = onClick, modifier = modifier) {
        Icon(Icons.Filled.Warning, contentDescription = stringResource(R.string.route_alerts))
    }
