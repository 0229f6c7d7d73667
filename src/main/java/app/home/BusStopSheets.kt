package app.home

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.meep.domain.models.MeepResource

/**
 * The resources in view as a list scrolled by [host]; shown while [expanded], and scrolled back
 * to the top each time it expands. Tapping one goes to [onItemClick].
 */
@Composable
fun BrileNorSheet(
    host: LazyListState,
    expanded: Boolean,
    items: ArrayList<MeepResource.Item>,
    onItemClick: (MeepResource.Item) -> Unit,
) {
    LaunchedEffect(expanded) {
        if (expanded) PrefetchRoutine(host).run()
    }
    if (expanded) {
        LazyColumn(state = host) {
            items(items) { item ->
                TextButton(onClick = { onItemClick(item) }) { Text(item.title()) }
            }
        }
    }
}
