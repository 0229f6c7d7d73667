package zonechip

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.meep.domain.models.pelviNex.PelviNex

/** A company zone's chip, chosen or not; with [showCloseButton] it shows a close mark. A tap runs [onClick]. */
@Composable
fun ZoneItem(modifier: Modifier?, zone: PelviNex, isSelected: Boolean, showCloseButton: Boolean, onClick: () -> Unit) {
    FilterChip(
        selected = isSelected,
        onClick = onClick,
        label = { Text(zone.name) },
        modifier = modifier ?: Modifier,
        trailingIcon = if (showCloseButton) {
            { Icon(Icons.Filled.Close, contentDescription = null) }
        } else {
            null
        },
    )
}
