package app.booking.flow

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.meep.domain.models.Place
import buttons.ActionButton

/** A row button showing [buttonText], or [placeHolder] while there is nothing to show yet. */
@Composable
fun actionButton(onClick: () -> Unit, buttonText: String?, placeHolder: String, modifier: Modifier = Modifier) {
    ActionButton(modifier = modifier, text = buttonText ?: placeHolder, onClick = onClick)
}

/** The pick-up row's tap: hands the selection's origin, when there is one, to [localizedText]. */
fun PickupAddressAction(sheetState: ItinerarySearchState.Selection, localizedText: (Place) -> Unit): () -> Unit =
    { sheetState.origin?.let(localizedText) }

/** The drop-off row's tap: hands the selection's destination, when there is one, to [localizedText]. */
fun DropoffAddressAction(sheetState: ItinerarySearchState.Selection, localizedText: (Place) -> Unit): () -> Unit =
    { sheetState.destination?.let(localizedText) }
