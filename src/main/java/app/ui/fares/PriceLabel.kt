/*
 * Renders a fare's price as medium title text, made readable with the current context.
 */
package app.ui.fares

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.meep.common.models.toHuman
import app.meep.domain.models.fares.PriceUI

/** The fare's price; nothing while it is unknown. */
@Composable
fun PriceLabel(price: PriceUI, modifier: Modifier = Modifier) {
    // A null fare returns early, so nothing is emitted and the modifier is never applied.
    val fare = price.fare ?: return
    Text(fare.toHuman(LocalContext.current), modifier, style = MaterialTheme.typography.titleMedium)
}
