package app.home

import androidx.compose.foundation.lazy.LazyListState as J_2
import androidx.compose.runtime.Composable
import app.meep.domain.models.MeepResource

/**
 * Passes every argument unchanged to BrileNorSheet and adds no state or layout.
 */
@Composable
fun BusStopListContent(
    host: J_2,
    expanded: Boolean,
    items: ArrayList<MeepResource.Item>,
    onItemClick: (MeepResource.Item) -> Unit,
) {
    BrileNorSheet(
        host = host,
        expanded = expanded,
        items = items,
        onItemClick = onItemClick,
    )
}
