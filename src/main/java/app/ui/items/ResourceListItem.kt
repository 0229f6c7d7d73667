/*
 * Lays out one tappable list row: a 40 dp leading image, a text column that takes the remaining
 * width, and optional trailing text. The leading slot prefers a remote image and falls back to a
 * drawable resource. Selection changes only the title style, and status tags get their own nested
 * row only when there are some.
 */
package app.ui.items

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.LocalAppSpacing
import app.ui.image.RemoteImage
import status.StatusLabel
import status.StatusTag

/**
 * A row of a resource list: its image (or [iconResId] when it has none), [title], [subtitle],
 * [description] and status [tags]; [trailing] text at the end. Tapping it calls [onClick].
 */
@Composable
fun ResourceListItem(
    title: String,
    subtitle: String?,
    imageUrl: String?,
    description: String?,
    @DrawableRes iconResId: Int,
    trailing: String?,
    tags: List<StatusTag>,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // The clickable comes before the padding, so the whole row, including its vertical padding,
    // responds to taps.
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = LocalAppSpacing.current.small),
        horizontalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.medium),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A blank URL counts as missing, so an empty or whitespace string shows the icon instead
        // of starting a load.
        if (imageUrl.isNullOrBlank()) {
            // A resource id of 0 means no icon; with neither a URL nor an icon the leading slot is
            // empty and the text column starts at the row's edge.
            if (iconResId != 0) Icon(painterResource(iconResId), null, Modifier.size(40.dp))
        } else {
            RemoteImage(imageUrl, null, Modifier.size(40.dp))
        }
        // The weight gives the column all the width the image and trailing text leave, so long
        // titles wrap instead of pushing the trailing text out.
        Column(Modifier.weight(1f)) {
            // Only the title's style reflects selection: titleMedium when selected, bodyLarge
            // otherwise.
            val weight = if (selected) MaterialTheme.typography.titleMedium else MaterialTheme.typography.bodyLarge
            Text(title, style = weight)
            subtitle?.let { Text(it, style = MaterialTheme.typography.bodyMedium) }
            description?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
            // With no tags, no tag row is emitted, so nothing is added below the texts.
            if (tags.isNotEmpty()) {
                Row(horizontalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.small)) {
                    tags.forEach { StatusLabel(it.text, it.icon, it.style) }
                }
            }
        }
        trailing?.let { Text(it, style = MaterialTheme.typography.labelLarge) }
    }
}
