/*
 * Keeps the typed query and the found places as remembered state, runs the search again each time
 * the query changes, and lists each found place's address as a tappable row under the field.
 * Selection, going back and picking the current location are all left to the callbacks.
 */
package search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.common.R
import app.meep.domain.common.state.Resource
import app.meep.domain.models.Place
import app.theme.LocalAppSpacing
import org.koin.compose.koinInject
import placesearch.PlaceSearch as PlaceFinder
import text.BodyText

/**
 * Finds a place by name; a found place goes to [onPlaceSelected]. Outside [searchMode] (a search of
 * places alone) the user's current location is offered first.
 */
@Composable
fun PlaceSearch(
    searchMode: Boolean,
    onBack: () -> Unit,
    onCurrentLocationClicked: () -> Unit,
    onPlaceSelected: (Place) -> Unit,
) {
    // The finder comes from the Koin graph, imported under another name so it does not clash with
    // this composable.
    val finder = koinInject<PlaceFinder>()
    var query by remember { mutableStateOf("") }
    var places by remember { mutableStateOf(emptyList<Place>()) }
    // Keyed on the query, so each keystroke cancels the search still running for the previous text
    // and starts a new one.
    LaunchedEffect(query) {
        // A blank query clears the list without searching; a failed or loading result also empties
        // it rather than keeping the old places, e.g. if "a" found places and "ab" fails, no rows
        // are shown.
        places = if (query.isBlank()) emptyList() else (finder.search(query) as? Resource.Success)?.data.orEmpty()
    }
    val spacing = LocalAppSpacing.current
    Surface(Modifier.fillMaxSize()) {
        Column(Modifier.padding(spacing.large)) {
            TextButton(onClick = onBack) { Text(stringResource(R.string.booking_back)) }
            OutlinedTextField(
                value = query,
                onValueChange = { query = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.booking_search_place)) },
                singleLine = true,
            )
            if (!searchMode) {
                TextButton(onClick = onCurrentLocationClicked) { Text(stringResource(R.string.your_current_location)) }
            }
            LazyColumn {
                // Each row shows the address alone, and the whole row is the tap target.
                items(places) { place ->
                    BodyText(
                        place.address,
                        Modifier.fillMaxWidth().clickable { onPlaceSelected(place) }.padding(vertical = spacing.medium),
                    )
                }
            }
        }
    }
}
