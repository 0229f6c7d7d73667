/*
 * Shows the favourite stops screen: a search field, a list handed the Loading flag, and a dialog
 * with a stop's alerts. The search text and the alerts to show live in remembered state here. The
 * text goes out through SearchQueryChangeHandler, and AlertsListHandler is handed the same alerts
 * state that the dialog reads. FavouriteStopsList draws the rows, and each row passes its taps up
 * by callback.
 */
package itemmap

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.common.R
import app.meep.domain.models.alerts.LocalizedAlert
import app.meep.favourites.ui.model.FavouritableStopUI
import app.theme.LocalAppSpacing
import loading.LoadingList
import text.BodyText
import text.TitleText

/** The favourites: a search over the stops, the list (or its error), and the alerts of a stop when asked. */
@Composable
fun FavouritesLayout(
    modifier: Modifier,
    state: FavouritesUiState,
    onSearchTextChanged: (String) -> Unit,
    onSelectedStopsChanged: (List<FavouritableStopUI>) -> Unit,
    onStopClick: (FavouritableStopUI) -> Unit,
    onFavouriteToggle: (FavouritableStopUI) -> Unit,
    onTryAgain: TryAgainReference,
) {
    // The query is remembered, not saved, so it resets when the layout leaves composition or the
    // activity is recreated.
    val query = remember { mutableStateOf("") }
    val alerts = remember { mutableStateOf<AlertState>(AlertState.None) }
    // The effect is keyed on the state, so it reruns only when a state unequal to the last one
    // arrives. Success is a data class, so a new Success with equal items is not reported again.
    LaunchedEffect(state) { if (state is FavouritesUiState.Success) onSelectedStopsChanged(state.items) }
    Column(modifier) {
        OutlinedTextField(
            value = query.value,
            onValueChange = SearchQueryChangeHandler(onSearchTextChanged, query),
            modifier = Modifier.fillMaxWidth().padding(horizontal = LocalAppSpacing.current.medium),
            placeholder = { Text(stringResource(R.string.favourites_search_hint)) },
            singleLine = true,
        )
        // weight(1f) gives the list the height left under the search field.
        LoadingList(state is FavouritesUiState.Loading, Modifier.weight(1f)) {
            FavouritesListContent(state, onTryAgain, onStopClick, onFavouriteToggle, AlertsListHandler(alerts), query)
        }
    }
    (alerts.value as? AlertState.Alert)?.takeIf { it.localizedAlerts.isNotEmpty() }?.let { shown ->
        AlertDialog(
            onDismissRequest = { alerts.value = AlertState.None },
            confirmButton = { TextButton(onClick = { alerts.value = AlertState.None }) { Text(stringResource(R.string.favourites_close)) } },
            title = { Text(stringResource(R.string.favourites_alerts)) },
            text = { Column { shown.localizedAlerts.forEach { BodyText(it.header) } } },
        )
    }
}

/** The stops, each opened by a tap, with its favourite mark and its alerts when it has any. */
@Composable
fun FavouriteStopsList(
    modifier: Modifier,
    items: List<FavouritableStopUI>,
    onStopClick: (FavouritableStopUI) -> Unit,
    onFavouriteToggle: (FavouritableStopUI) -> Unit,
    onAlertsChanged: (List<LocalizedAlert>) -> Unit,
) {
    LazyColumn(modifier) {
        // Rows are keyed by stop id, so ids must be unique in the list: LazyColumn rejects a
        // duplicate key at run time.
        items(items, key = { it.id }) { stop ->
            Row(
                Modifier.fillMaxWidth().clickable { onStopClick(stop) }.padding(LocalAppSpacing.current.medium),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The weighted text column takes the leftover width, which keeps the icons at the
                // end of the row.
                Column(Modifier.weight(1f)) {
                    TitleText(stop.name)
                    stop.code?.let { BodyText(it) }
                }
                // The warning button appears only for a stop with alerts, and it hands the stop's
                // whole alert list up through onAlertsChanged.
                if (stop.alerts.isNotEmpty()) {
                    IconButton(onClick = { onAlertsChanged(stop.alerts) }) {
                        Icon(Icons.Filled.Warning, stringResource(R.string.favourites_alerts))
                    }
                }
                IconButton(onClick = { onFavouriteToggle(stop) }) {
                    // The filled heart and the remove label mean the stop is a favourite now.
                    // Toggling it is left to the caller.
                    if (stop.isFavourite) Icon(Icons.Filled.Favorite, stringResource(R.string.favourites_remove))
                    else Icon(Icons.Filled.FavoriteBorder, stringResource(R.string.favourites_add))
                }
            }
        }
    }
}
