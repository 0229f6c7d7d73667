/*
 * Lays out the picked place's address, a confirm button and a close button in one column pinned to
 * the top of the constraint layout.
 */
package brilenor

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.common.R
import buttons.PrimaryButton
import home.PlaceSheetActions
import home.PlaceSheetState

/** The picked place's address, a button that takes it (once known) and one that closes the sheet. */
@Composable
fun ConstraintLayoutScope.PlaceSheetContent(
    sheetState: PlaceSheetState,
    actions: PlaceSheetActions,
    horizontalPadding: Dp,
) {
    val column = createRef()
    Column(Modifier.constrainAs(column) { top.linkTo(parent.top) }.fillMaxWidth().padding(horizontal = horizontalPadding)) {
        // Shows empty text until a place is known.
        Text(sheetState.place?.address.orEmpty())
        // Confirm is disabled while there is no place and, through CommonButton, while isLoading
        // is set.
        PrimaryButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.pick_place_confirm),
            onClick = { sheetState.place?.let(actions.onConfirm) },
            isLoading = sheetState.isLoading,
            enabled = sheetState.place != null,
        )
        TextButton(onClick = actions.onClose) { Text(stringResource(R.string.close)) }
    }
}
