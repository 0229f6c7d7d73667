/*
 * Provides the shared buttons of the trip screens: a plain filled button, a floating back arrow
 * for maps, and a cancel text button with a loading state.
 */
package components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.common.R

/** The app's filled button; [content] is its label. */
@Composable
fun AppButton(modifier: Modifier = Modifier, onClick: () -> Unit, content: @Composable RowScope.() -> Unit) {
    // A plain pass-through to Material's Button; the label is entirely up to the caller.
    Button(onClick = onClick, modifier = modifier, content = content)
}

/** The round back button floating over a map. */
@Composable
fun BackButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    // Small floating button so that it stands out over map tiles.
    SmallFloatingActionButton(onClick = onClick, modifier = modifier) {
        // The auto-mirrored arrow points the other way in right-to-left layouts, and the
        // description comes from resources.
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.reserve_detail_back))
    }
}

/** Cancels a trip; while [loading] it shows progress and takes no taps. */
@Composable
fun CancelButton(modifier: Modifier = Modifier, loading: Boolean, onClick: () -> Unit) {
    // Disabled while loading, so taps during a running cancel are ignored.
    TextButton(onClick = onClick, modifier = modifier, enabled = !loading) {
        // A 16 dp spinner with a 2 dp stroke replaces the label, keeping the button close to its
        // usual size.
        if (loading) CircularProgressIndicator(Modifier.size(16.dp), strokeWidth = 2.dp)
        else Text(stringResource(R.string.reserve_detail_cancel_trip))
    }
}
