package app.ui.image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import coil.compose.AsyncImage

/** The picture at [url]. */
@Composable
fun RemoteImage(url: String, contentDescription: String?, modifier: Modifier = Modifier) =
    AsyncImage(model = url, contentDescription = contentDescription, modifier = modifier)
