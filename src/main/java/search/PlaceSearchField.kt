package search

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import app.booking.flow.SearchScreen
import app.common.R
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.MeepResource
import app.meep.domain.models.Place

/**
 * The place field of the booking search: starts from [label] (empty for a new search) and hands the
 * typed address on as a place when the keyboard's search key is pressed. [update] takes a place
 * chosen from a resource on the map.
 */
@Composable
fun SearchField(
    label: String,
    isNewSearch: Boolean,
    screen: SearchScreen,
    update: (MeepResource.Item, Place) -> Unit,
    updateSearchQuery: (Place) -> Unit,
    modifier: Modifier = Modifier,
) {
    var query by rememberSaveable(label, isNewSearch) { mutableStateOf(if (isNewSearch) "" else label) }
    val hint = if (screen == SearchScreen.Origin) R.string.trip_state_pickup else R.string.trip_state_dropoff
    OutlinedTextField(
        value = query,
        onValueChange = { query = it },
        modifier = modifier.fillMaxWidth(),
        label = { Text(stringResource(hint)) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = { if (query.isNotBlank()) updateSearchQuery(Place(query, Coordinate.empty)) }),
    )
}
