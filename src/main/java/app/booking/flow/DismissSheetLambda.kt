/*
 * Builds a dismiss callback that runs onDismiss, then resets the sheet state to Itinerary.
 */
package app.booking.flow

import androidx.compose.runtime.MutableState

import navhost.DismissFunctionReference

fun DismissSheetLambda(onDismiss: DismissFunctionReference, sheetState: MutableState<SheetState?>): () -> Unit = {
    onDismiss.invoke()
    sheetState.value = SheetState.Itinerary
}
