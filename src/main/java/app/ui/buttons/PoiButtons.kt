package app.ui.buttons

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.LocalAppIconography

/** The action of a point on the map; a [selected] action shows filled. */
@Composable
fun PoiActionButton(
    modifier: Modifier = Modifier,
    label: String,
    onClick: () -> Unit,
    selected: Boolean = false,
    enabled: Boolean = true,
    icon: (@Composable () -> Unit)? = null,
    trailingContent: (@Composable () -> Unit)? = null,
) {
    val body: @Composable () -> Unit = { ButtonBody(label, icon, trailingContent) }
    if (selected) {
        FilledTonalButton(onClick = onClick, modifier = modifier, enabled = enabled) { body() }
    } else {
        OutlinedButton(onClick = onClick, modifier = modifier, enabled = enabled) { body() }
    }
}

/**
 * The highlighted action of a point on the map, which needs a signed-in user: a click goes to
 * sign-in through [navigateToSignIn]; [onClick] is the action itself, which the caller runs once
 * the user is signed in.
 */
@Composable
fun SignInRequiredButton(
    modifier: Modifier = Modifier,
    label: String,
    onClick: () -> Unit,
    navigateToSignIn: () -> Unit,
    selected: Boolean = false,
    enabled: Boolean = true,
    icon: (@Composable () -> Unit)? = null,
    trailingContent: (@Composable () -> Unit)? = null,
) {
    Button(onClick = navigateToSignIn, modifier = modifier, enabled = enabled) {
        ButtonBody(label, icon, trailingContent)
    }
}

/** Picks the coordinate of the point on the map. */
@Composable
fun PoiCoordinateButton(modifier: Modifier = Modifier, label: String, onClick: () -> Unit) {
    OutlinedButton(onClick = onClick, modifier = modifier) {
        ButtonBody(label, { Icon(LocalAppIconography.current.locationPin.painter(), null, Modifier.size(18.dp)) }, null)
    }
}

@Composable
private fun ButtonBody(label: String, icon: (@Composable () -> Unit)?, trailingContent: (@Composable () -> Unit)?) {
    if (icon != null) {
        icon()
        Spacer(Modifier.width(8.dp))
    }
    Text(label)
    if (trailingContent != null) {
        Spacer(Modifier.width(8.dp))
        trailingContent()
    }
}
