/*
 * A sheet of checkboxes, one for each type in PLANNED_TYPES, edits a working set of transport
 * types seeded from the given filters. Apply copies that set into the filters as a list and hands
 * them on with their other fields untouched. Cancel drops the edits.
 */
package app.meep.filters

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.common.R
import app.meep.domain.models.pelviNex.TransportType
import app.theme.LocalAppSpacing

/** The transport types a search plans with; the choice goes to [onApply], or is dropped by [onDismiss]. */
@Composable
fun SearchFiltersSheet(filters: SearchFilters, onDismiss: () -> Unit, onApply: (SearchFilters) -> Unit) {
    // The set is keyed on filters, so a new filters value resets it. Being a set, it holds each
    // type once, however often the type is ticked.
    var types by remember(filters) { mutableStateOf(filters.transportTypes.toSet()) }
    Column(Modifier.padding(LocalAppSpacing.current.medium)) {
        PLANNED_TYPES.forEach { (type, label) ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A type in filters that PLANNED_TYPES doesn't list has no checkbox here, so it
                // stays in the set and is kept on Apply.
                Checkbox(checked = type in types, onCheckedChange = { types = if (it) types + type else types - type })
                Text(stringResource(label))
            }
        }
        Row {
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.home_search_filters_cancel)) }
            // The list follows the set's insertion order, so types already in filters come first,
            // then the ones ticked here in the order they were ticked, not in PLANNED_TYPES order.
            TextButton(onClick = { onApply(filters.copy(transportTypes = types.toList())) }) {
                Text(stringResource(R.string.home_search_filters_apply))
            }
        }
    }
}

/**
 * Each pair is a transport type and the string resource of its checkbox label; this list's order
 * is the order of the checkboxes.
 */
private val PLANNED_TYPES = listOf(
    TransportType.Transit to R.string.home_search_filter_transit,
    TransportType.BicycleSharing to R.string.home_search_filter_bikes,
    TransportType.VehicleSharing to R.string.home_search_filter_sharing,
)
