package app.booking.flow

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.LocalAppSpacing
import buttons.ActionButton
import buttons.PrimaryButton
import picker.PickerSelection
import text.BodyText
import text.TitleText

/** The itinerary sheet's header: a title line and an optional second line. */
data class SearchHeaderState(val title: String, val subtitle: String? = null)

/**
 * The itinerary sheet's body for one search step: a header with back and close, then the places
 * being picked, a search under way, or the found itinerary's legs with their fares and a button
 * that submits it. The callbacks get the leg or itinerary they are about.
 */
@Composable
fun ItinerarySheetContent(
    state: SearchState,
    onBackClick: () -> Unit,
    header: SearchHeaderState,
    onCloseClick: () -> Unit,
    onInfoClick: (Any?) -> Unit,
    onRetryClick: () -> Unit,
    onFareClick: (Any?) -> Unit,
    onNavigate: (Any?) -> Unit,
    onLoadFares: (Any?) -> Unit,
    onSubmit: (Any?) -> Unit,
    onPaymentSelected: (Any?) -> Unit,
) {
    val spacing = LocalAppSpacing.current
    Column(Modifier.fillMaxWidth().padding(spacing.padding), verticalArrangement = Arrangement.spacedBy(spacing.small)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBackClick) { Icon(Icons.Filled.ArrowBack, null) }
            Column(Modifier.weight(1f)) {
                TitleText(header.title)
                header.subtitle?.let { BodyText(it) }
            }
            IconButton(onClick = onCloseClick) { Icon(Icons.Filled.Close, stringResource(R.string.close)) }
        }
        when (state) {
            is SearchState.PickOrigin -> state.origin?.let { BodyText(it.address, Modifier.clickable { onNavigate(it) }) }
            is SearchState.PickDestination -> {
                BodyText(state.origin.address, Modifier.clickable { onNavigate(state.origin) })
                state.destination?.let { BodyText(it.address, Modifier.clickable { onNavigate(it) }) }
            }
            is SearchState.Searching -> {
                BodyText(stringResource(R.string.loading))
                ActionButton(text = stringResource(R.string.retry), onClick = onRetryClick)
            }
            is SearchState.SearchResult -> {
                // The fares of a found itinerary are asked for once per itinerary.
                LaunchedEffect(state.itinerary) { onLoadFares(state.itinerary) }
                state.itinerary.legs.forEach { leg ->
                    Row(Modifier.fillMaxWidth().clickable { onInfoClick(leg) }, verticalAlignment = Alignment.CenterVertically) {
                        BodyText("${leg.from.address} → ${leg.to.address}", Modifier.weight(1f))
                        leg.fare?.let { fare -> ActionButton(text = "%.2f %s".format(fare.price.quantity, fare.price.currency), onClick = { onFareClick(leg) }) }
                    }
                }
                PrimaryButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.plan_your_trip),
                    onClick = { onSubmit(state.itinerary) },
                    isLoading = state.isLoading,
                )
            }
        }
    }
}

/**
 * [ItinerarySheet] under the leg-fare screen's names: the picked place heads the sheet, going back
 * navigates up, closing clears the origin, and each sheet callback reaches the matching one here.
 */
@Composable
fun ItinerarySheet(
    modifier: Modifier,
    activeSearch: SearchState,
    selectedPlace: SelectedPlaceState,
    onNavigateUp: () -> Unit,
    onRetry: (Int) -> Unit,
    onSelectItinerary: (Int) -> Unit,
    onClearOrigin: () -> Unit,
    onClearDestination: () -> Unit,
    onEditOrigin: (PickerSelection) -> Unit,
    onEditDestination: (Int) -> Unit,
    onSpecialFareClicked: (Boolean) -> Unit,
    onCommandOpen: (Boolean) -> Unit,
) {
    val header = SearchHeaderState(
        title = stringResource(R.string.plan_your_trip),
        subtitle = selectedPlace.place?.address,
    )
    ItinerarySheet(
        modifier = modifier,
        state = activeSearch,
        header = header,
        onBackClick = onNavigateUp,
        onCloseClick = if (selectedPlace is SelectedPlaceState.Selecting && !selectedPlace.isOrigin) onClearDestination else onClearOrigin,
        onRetryClick = { onRetry(0) },
        onInfoClick = { onCommandOpen(true) },
        onFareClick = { onSpecialFareClicked(true) },
        onNavigate = { place -> if (place == (activeSearch as? SearchState.PickDestination)?.destination) onEditDestination(1) else onEditOrigin(PickerSelection(0)) },
        onLoadFares = { onSpecialFareClicked(false) },
        onSubmit = { onSelectItinerary(0) },
        onPaymentSelected = { onCommandOpen(false) },
    )
}
